package sharing;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Outcome of one share through ShareSDK, with its start and its end (after any outcome).
 */
public interface ShareListener extends PlatformActionListener {

    void onStart();

    void onFinish();
}
