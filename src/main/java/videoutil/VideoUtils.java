package videoutil;

import com.bratetia.player.R;
import com.bratetia.player.video.PPVideoView;

import cn.daltefen.shrd.lib.video.NewVideoViewFullscreenPortrait;

/**
 * The portrait fullscreen player of the New* video views, opened over the page the same way as
 * ShareVideoFactory opens its own.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    public static PPVideoView startFullscreenPortrait(PPVideoView source) {
        PPVideoView portrait = new NewVideoViewFullscreenPortrait(source.getContext());
        // Whether the player kept the screen on, which the portrait player keeps when it regains focus.
        portrait.setTag(R.id.scrn_on, source.getKeepScreenOn());
        return ShareVideoFactory.openPortrait(source, portrait);
    }

    public static void quitFullscreenPortrait(PPVideoView portrait) {
        ShareVideoFactory.closePortrait(portrait);
    }
}
