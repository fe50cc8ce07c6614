/*
 * Two-page pager for a live post. Page 0 is a hall fragment supplied by the subclass, and page 1
 * is a comment fragment. Both are created once in the constructor and handed back by getItem every
 * time. setPrimaryItem remembers the current page when it is a LivePage, so stopCurrentPage can
 * stop it. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager rebuild
 * every page.
 */
package cn.daltefen.shrd.ui.post.live.tab.adpter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.ui.post.live.tab.comment.LiveCommentFragment;
import cn.daltefen.shrd.ui.post.live.tab.hall.LiveHallFragment;

import live.LivePage;

/**
 * Package  cn.daltefen.shrd.ui.post.live.tab.adpter
 */
public abstract class LivePagerAdapter<H extends LiveHallFragment> extends FragmentStatePagerAdapter {
    //公共大厅
    protected LiveHallFragment hallFragment;

    //公共评论列表
    protected LiveCommentFragment commentFragment;

    /**
     * Replaced only when the new primary item is a LivePage. A primary item of another type leaves
     * the earlier page here.
     */
    private LivePage currentPage;

    public LivePagerAdapter(@NonNull FragmentManager fm, String contId, CommentList commentList) {
        // createHallFragment runs from this constructor, before any subclass field initialisers.
        // commentList must be non-null, because its live detail page is read here.
        super(fm);
        hallFragment = createHallFragment(contId, commentList.getLiveDetailPage());
        commentFragment = createCommentFragment(contId, commentList);
    }

    public LiveCommentFragment getCommentFragment() {
        return commentFragment;
    }

    public void stopCurrentPage() {
        if (currentPage != null)
            currentPage.stop();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof LivePage)
            currentPage = (LivePage) object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every item as changed forces the pager to drop and re-add its fragments on
        // each data-set change.
        return POSITION_NONE;
    }

    protected abstract LiveHallFragment createHallFragment(String contId, LiveDetailPage liveDetailPage);

    protected LiveCommentFragment createCommentFragment(String contId, CommentList commentList) {
        return LiveCommentFragment.newInstance(contId, commentList);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two fragments made in the constructor.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 maps to the comment fragment.
        return position == 0 ? hallFragment : commentFragment;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // Titles come from the application context, so the adapter needs no context of its own.
        return App.appContext.getString(position == 0 ? R.string.W0 : R.string.c2);
    }
}
