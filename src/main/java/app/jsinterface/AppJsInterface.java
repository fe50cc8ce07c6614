package app.jsinterface;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import app.log.AppLogger;

import cn.daltefen.shrd.ui.web.WebFragment;

/**
 * The page's "appJs" object, added beside the "shrd" bridge (WebViewBridge), which carries the
 * calls pages make; this one takes the page's log lines and marks that the page has audio, which
 * the host pauses and resumes with the page.
 */
public class AppJsInterface {

    private final Fragment host;

    public AppJsInterface(Fragment host) {
        this.host = host;
    }

    @JavascriptInterface
    public void log(String message) {
        AppLogger.debugTag("appJs", message);
    }

    @JavascriptInterface
    public void hasAudio() {
        if (host instanceof WebFragment) {
            ((WebFragment) host).hasAudio = true;
        }
    }
}
