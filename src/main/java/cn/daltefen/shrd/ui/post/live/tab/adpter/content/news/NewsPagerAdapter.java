/*
 * Pager for a news live post. It keeps the two-page layout of LivePagerAdapter and supplies a
 * NewsHallFragment built from the content id and the live detail page as page 0.
 */
package cn.daltefen.shrd.ui.post.live.tab.adpter.content.news;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.ui.post.live.tab.adpter.LivePagerAdapter;
import cn.daltefen.shrd.ui.post.live.tab.hall.content.news.NewsHallFragment;

/**
 * Package  cn.daltefen.shrd.ui.post.live.tab.adpter.content.news
 */
public class NewsPagerAdapter extends LivePagerAdapter<NewsHallFragment> {

    public NewsPagerAdapter(@NonNull FragmentManager fm, String contId, CommentList commentList) {
        super(fm, contId, commentList);
    }

    @Override
    protected NewsHallFragment createHallFragment(String contId, LiveDetailPage liveDetailPage) {
        return NewsHallFragment.newInstance(contId, liveDetailPage);
    }
}
