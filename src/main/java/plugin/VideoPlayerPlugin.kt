package plugin

import android.view.View
import com.bratetia.player.video.PPVideoView

/**
 * PlayerPlugin for a video detail page, which also keeps the screen on while its player is on
 * screen.
 */
class VideoPlayerPlugin(player: PPVideoView) : PlayerPlugin(player) {

    override fun attach(view: View) {
        super.attach(view)
        view.keepScreenOn = true
    }
}
