/*
 * Pager for a video live post. It keeps the two-page layout of LivePagerAdapter and supplies a
 * VideoHallFragment built from the content id and the live detail page as page 0.
 */
package cn.daltefen.shrd.ui.post.live.tab.adpter.content.video;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.ui.post.live.tab.adpter.LivePagerAdapter;
import cn.daltefen.shrd.ui.post.live.tab.hall.content.video.VideoHallFragment;

/**
 * Package  cn.daltefen.shrd.ui.post.live.tab.adpter.content.video
 *
 * 直播视频适配器
 */
public class VideoPagerAdapter extends LivePagerAdapter<VideoHallFragment> {


    public VideoPagerAdapter(@NonNull FragmentManager fm, String contId, CommentList commentList) {
        super(fm, contId, commentList);
    }

    @Override
    protected VideoHallFragment createHallFragment(String contId, LiveDetailPage liveDetailPage) {
        return VideoHallFragment.newInstance(contId, liveDetailPage);
    }
}
