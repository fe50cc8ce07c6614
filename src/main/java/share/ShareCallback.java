package share;

import android.view.View;

/**
 * Told when the share button of a video player is tapped; view is the tapped player.
 */
public interface ShareCallback {

    void onShare(View view);
}
