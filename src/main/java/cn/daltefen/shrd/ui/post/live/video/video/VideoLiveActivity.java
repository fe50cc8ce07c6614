/*
 * Opens the video live screen by hosting one VideoLiveFragment, which is built from the launching
 * Intent so it receives that Intent's extras.
 */
package cn.daltefen.shrd.ui.post.live.video.video;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

/**
 * 视频直播界面
 */
public class VideoLiveActivity extends SingleFragmentActivity<VideoLiveFragment> {
    @Override
    protected Class<VideoLiveFragment> getFragmentClass() {
        return VideoLiveFragment.class;
    }

    @Override
    protected VideoLiveFragment createFragmentInstance() {
        return VideoLiveFragment.newInstance(getIntent());
    }

}
