package sharing;

import android.view.View;

/**
 * Told, after a share completed, to which platform (by name) it went; video players also tell it
 * when their share button is tapped (view is the tapped player).
 */
public interface ShareCallback {

    void onShared(String platformName);

    default void onShare(View view) {
    }
}
