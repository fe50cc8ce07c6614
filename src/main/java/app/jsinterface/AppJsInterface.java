package app.jsinterface;

import androidx.fragment.app.Fragment;

/**
 * The page's "appJs" object, added beside the "shrd" bridge (WebViewBridge), which carries the
 * calls pages make; this one only marks the page as opened in the app.
 */
public class AppJsInterface {

    public AppJsInterface(Fragment host) {
    }
}
