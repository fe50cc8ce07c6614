/*
 * Base for the home content list pages, each bound to one channel node that is read from the
 * fragment arguments. The adapter's and player's pause and resume follow two things: whether the
 * page is visible, and the scroll state. The reading-mode preference is copied into cacheKey when
 * the view is set up and when the page is left. When the page becomes visible again, the stored
 * value is compared with the current one, and if the mode changed while items are shown, the
 * refresh is finished. Both network results and cache results are stored in contList.
 */
package cn.daltefen.shrd.ui.main.fragment.home.content.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment;
import cn.daltefen.shrd.ui.main.common.CommonPresenter;
import cn.daltefen.shrd.ui.main.fragment.home.NewsFragment;
import cn.daltefen.shrd.ui.main.fragment.home.adapter.HomeBaseContAdapter;

import app.presenter.ListActions;
import app.presenter.channel.ChannelView;

import player.PlayerUtils;

import app.util2.CheckUtils;

import storage.AppPrefs;

/**
 * HA is the list adapter type, which must extend HomeBaseContAdapter so pause and resume can be
 * called on it, and HP is the presenter that loads ChannelContList pages.
 */
public abstract class HomeBaseContFragment<HA extends HomeBaseContAdapter, HP extends ListActions> extends RecyclerFragment<ChannelContList, HA, HP> implements ChannelView {
    protected CommonPresenter presenter2;
    protected boolean isChannel;
    protected NodeObject nodeObject;
    protected ChannelContList contList;
    /**
     * Reading mode seen last on this page; while it is null or empty, refreshCacheIfChanged only
     * records the current mode and never refreshes.
     */
    protected String cacheKey;

    @Override
    protected int getLayoutId() {
        return R.layout.s1;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Subclasses can override this to choose when onChannelSelected runs during refresh-layout
     * setup; by default that happens only when the page sits inside a NewsFragment.
     */
    protected boolean shouldInitOnNews() {
        // 上级为NewsFragment才初始化
        return isInNewsFragment();
    }

    protected void onChannelSelected() {
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Updating cacheKey here, after the adapter and player are paused, fixes the mode that the
        // next onSupportVisible compares against.
        if (adapter != null) ((HomeBaseContAdapter) adapter).pause();
        PlayerUtils.pauseFor(this);
        // Record the mode as the page is left, so that refreshCacheIfChanged compares against the
        // value seen on this page.
        updateCacheKey();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging pauses the adapter and idle resumes it, while the settling state leaves
                // whatever the last of those two set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter != null) ((HomeBaseContAdapter) adapter).resume();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (adapter != null) ((HomeBaseContAdapter) adapter).pause();
                }
            }
        });
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        // The channel hook runs once, at the point the refresh layout is ready, and only under the
        // condition returned by shouldInitOnNews.
        if (shouldInitOnNews()) onChannelSelected();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A node is required, so a fragment created without the key_node_object argument fails
        // here during initData.
        nodeObject = getArguments().getParcelable("key_node_object");
        if (nodeObject == null) {
            throw new RuntimeException("HomeBaseContFragment getArguments().getParcelable(BundleCommon.Key.KEY_NODE_OBJECT) == null");
        }
        isChannel = getArguments().getBoolean("key_is_channel");
        // When the flag is false, it is derived from the node id through CheckUtils.isErrorCode
        // and written back into the arguments, so the stored bundle keeps the derived value for
        // later reads.
        if (!isChannel) {
            isChannel = CheckUtils.isErrorCode(nodeObject.getNodeId());
            getArguments().putBoolean("key_is_channel", isChannel);
        }
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        // Records the starting mode so that the first return to the page has a value to compare
        // against.
        updateCacheKey();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate and disposed in onDestroyView, so its requests end with the view.
        presenter2 = new CommonPresenter(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter2.dispose();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adapter != null) {
            ((HomeBaseContAdapter) adapter).resume();
            if (contList != null) {
                shouldUpdateNodeCache();
            }
        }
        PlayerUtils.resumeFor(this);
        // Runs after the adapter and player resume, whether or not an adapter exists yet.
        refreshCacheIfChanged();
    }

    protected boolean shouldUpdateNodeCache() {
        return true;
    }

    protected void refreshCacheIfChanged() {
        // Example: cacheKey holds mode A from leaving the page, and the preference is now B; with
        // at least one item, finishRefresh runs, and cacheKey then becomes B so the same change is
        // not handled twice.
        if (!TextUtils.isEmpty(cacheKey)
                && !TextUtils.equals(cacheKey, AppPrefs.getReadingModel())) {
            if (hasItems()) {
                // 刷新数据
                finishRefresh();
            }
        }
        cacheKey = AppPrefs.getReadingModel();
    }

    protected boolean hasItems() {
        // False both before the adapter is created and when it holds no rows.
        return adapter != null && adapter.getItemCount() != 0;
    }

    protected void updateCacheKey() {
        cacheKey = AppPrefs.getReadingModel();
    }

    protected boolean shouldRefreshOnCache() {
        return false;
    }

    /**
     * A null result clears contList; only a result marked as coming from cache either retries the
     * load or finishes the refresh, and since shouldRefreshOnCache returns false here, the base
     * class always finishes the refresh.
     */
    public void onCacheResult(ChannelContList result) {
        contList = result;
        if (result != null && result.isFromCache()) {
            if (shouldRefreshOnCache()) {
                onRetryClick();
            } else {
                finishRefresh();
            }
        }
        CheckUtils.isChannel2159(nodeObject.getNodeId());
        shouldUpdateNodeCache();
    }

    @Override
    protected void handleLoadResult(boolean isRefresh, BaseInfo result) {
        super.handleLoadResult(isRefresh, result);
        CheckUtils.isChannel2159(nodeObject.getNodeId());
        // The cast assumes every load result handed to this page is a ChannelContList.
        contList = (ChannelContList) result;
    }

    protected boolean isInNewsFragment() {
        return getParentFragment() instanceof NewsFragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        // The player gets the back press first; the fragment stack handles it only when the player
        // does not consume it.
        return PlayerUtils.onBackPressed(context) || super.onBackPressedSupport();
    }
}
