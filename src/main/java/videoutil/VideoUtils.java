package videoutil;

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
        return ShareVideoFactory.openPortrait(source, new NewVideoViewFullscreenPortrait(source.getContext()));
    }

    public static void quitFullscreenPortrait(PPVideoView portrait) {
        ShareVideoFactory.closePortrait(portrait);
    }
}
