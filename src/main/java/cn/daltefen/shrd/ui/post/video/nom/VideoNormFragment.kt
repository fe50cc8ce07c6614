/*
 * Shows a normal video post, taking its content id from the fragment arguments and choosing
 * between two state layouts depending on how the screen was entered. When the video is shown in a
 * small window or restored from fullscreen to portrait, initSwipeBack makes stateSwitchLayout the
 * active layout; otherwise k() is called on that spare one. switchState swaps them back on the
 * first state other than 1.
 */
package cn.daltefen.shrd.ui.post.video.nom

import android.os.Bundle
import android.view.View

import app.video.FullscreenTransition
import app.video.SmallWindowHelper

import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.CommentList
import cn.daltefen.shrd.ui.post.video.base.BaseVideoFragment
import cn.daltefen.shrd.ui.post.video.nom.adapter.VideoNormAdapter

import com.jsheng.stateswitchlayout.StateSwitchLayout

class VideoNormFragment :
    BaseVideoFragment<VideoNormAdapter, VideoNormView>(), VideoNormPresenterView {

    companion object

    private var stateSwitchLayout: StateSwitchLayout? = null

    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        stateSwitchLayout = bindSource.findViewById(R.id.Sf)
    }

    override fun createPresenter(): VideoNormView {
        // Missing arguments or a missing key give content id 0.
        contId = arguments?.getLong("key_cont_id") ?: 0L
        return VideoNormPresenter(this, contId, null)
    }

    override fun initSwipeBack(bundle: Bundle?) {
        super.initSwipeBack(bundle)
        if (SmallWindowHelper.create(mContext)
                .setVideoView(videoView)
                .tryShow(arguments) ||
            FullscreenTransition.from(activity)
                .setVideoView(videoView)
                .restorePortrait()
        ) {
            // Swap the two state layouts
            stateLayout.k()
            stateLayout = stateSwitchLayout.also { stateSwitchLayout = stateLayout }
            initStateLayout()
        } else {
            stateSwitchLayout!!.k()
        }
    }

    override fun switchState(i: Int, o: Any?) {
        // A spare layout other than Sf means the swap in initSwipeBack happened; after swapping
        // back the spare is Sf again, so this runs at most once per swap. State 4 leaves the video
        // alone, other states call reset2().
        if (stateSwitchLayout!!.id != R.id.Sf && i != 1) {
            stateLayout.k()
            stateLayout = stateSwitchLayout.also { stateSwitchLayout = stateLayout }
            if (i != 4) videoView!!.reset2()
        }
        super.switchState(i, o)
    }

    override fun getLayoutId(): Int {
        return R.layout.O1
    }

    override fun createAdapter(commentList: CommentList?): VideoNormAdapter {
        return VideoNormAdapter(context, commentList!!)
    }
}
