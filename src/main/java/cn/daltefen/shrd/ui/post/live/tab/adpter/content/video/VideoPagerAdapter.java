package cn.daltefen.shrd.ui.post.live.tab.adpter.content.video;

import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.ui.post.live.tab.adpter.LivePagerAdapter;
import cn.daltefen.shrd.ui.post.live.tab.hall.content.video.VideoHallFragment;

/**
 * Package  cn.daltefen.shrd.ui.post.live.tab.adpter.content.video
 *
 * 直播视频适配器
 */
public class VideoPagerAdapter extends LivePagerAdapter<VideoHallFragment> {


    /**
     * Hands null to every base argument; reachable only from this package or subclasses.
     */
    protected VideoPagerAdapter() {
        super(null, null, null);
    }

    /**
     * Called from the base constructor, before this class is fully initialized.
     */
    @Override
    protected VideoHallFragment createHallFragment(String contId, LiveDetailPage liveDetailPage) {
        return VideoHallFragment.newInstance(contId, liveDetailPage);
    }
}
