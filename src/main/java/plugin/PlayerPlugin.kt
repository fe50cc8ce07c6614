package plugin

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bratetia.player.video.PPVideoView
import player.PlayerUtils

/**
 * Ties a player to the page that shows it: the player pauses when the page goes to the
 * background, goes on when the page comes back (only if this plugin paused it), and is reset
 * when the page is destroyed.
 */
open class PlayerPlugin(protected val player: PPVideoView) : ViewPlugin(), LifecycleEventObserver {

    private var pausedByPage = false

    override fun attach(view: View) {
        val owner = PlayerUtils.getActivity(view.context) as? LifecycleOwner ?: return
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> if (player.isStart || player.isPrepare) {
                player.pausePlay()
                pausedByPage = true
            }
            Lifecycle.Event.ON_RESUME -> if (pausedByPage) {
                pausedByPage = false
                if (player.isPause) {
                    player.continuePlay()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
                if (player.isPlaying) {
                    player.reset()
                }
            }
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val Factory = ViewPlugin.Factory
    }
}
