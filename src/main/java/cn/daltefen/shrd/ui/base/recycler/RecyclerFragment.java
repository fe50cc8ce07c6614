/*
 * Base fragment for paged lists. It binds a RecyclerView, a SmartRefreshLayout and a
 * StateSwitchLayout from the root view, then wires refresh and load-more gestures to the presenter
 * made in onCreate. Results come back through showRefreshResult, showLoadResult, showEmpty and
 * updateLoadState. The first result builds the adapter, and unless useRecyclerAdapterForEmpty is
 * true, that adapter is wrapped in an EmptyAdapter that shows a placeholder row while the list is
 * empty. The fragment is also the adapter's MediaControl, so binding rows near the end can call
 * back into seekTo to start a load-more. The loadingMore flag keeps those paths from starting a
 * second loadMore while one is in flight.
 */
package cn.daltefen.shrd.ui.base.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.AudioNotificationManager;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.smartrefresh.BetterSmartRefreshLayout;
import cn.daltefen.shrd.smartrefresh.footer.EmptyFooterView;
import cn.daltefen.shrd.smartrefresh.footer.PaperClassicsFooter;
import cn.daltefen.shrd.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;

import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.bratetia.player.view.PPAutoTinyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.media.MediaControl;

import player.PlayerUtils;

import app.presenter.ListActions;
import app.presenter.ListView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.rx.RxHelper;

import app.comment.PlayerHelper;

import app.toast.ToastUtils;

/**
 * RecyclerFragment 作为列表页的最基础实现
 */
public abstract class RecyclerFragment<B extends BaseInfo, A extends RecyclerAdapter<B>, P extends ListActions>
        extends BaseFragment implements ListView, AudioNotificationManager, MediaControl {
    /**
     * Assigned in bindView and null until then; every init method below reads them, so bindView
     * must run first.
     */
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public StateSwitchLayout stateLayout;
    // 列表
    protected A adapter;
    /**
     * Set only when useRecyclerAdapterForEmpty is false; the RecyclerView then holds this wrapper
     * rather than adapter.
     */
    protected EmptyAdapter emptyAdapter;
    protected LinearLayoutManager layoutManager;
    /**
     * Created in onCreate; the refresh, load-more, retry and first-page paths all call into it.
     */
    protected P presenter;
    // 是否正在加载更多
    protected boolean loadingMore;
    //是否暂停了
    private boolean paused;
    /**
     * Both footers are captured on the first updateLoadState call of each view and then reused, so
     * later swaps do not build new footer views.
     */
    private RefreshFooter refreshFooter;
    private RefreshFooter emptyFooter;


    @Override
    protected int getLayoutId() {
        return R.layout.y0;
    }

    /**
     * Order matters: state layout, refresh listener and layout manager must be set up before any
     * data arrives. When auto-load is off, the first page is requested here at once; otherwise
     * onLazyInit requests it.
     */
    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        initStateLayout();
        initRefreshLayout();//初始化刷新
        initRecyclerView();
        setupTinyView();
        if (!enableAutoLoad()) {
            loadFirstPage();
        }
    }

    protected boolean enableAutoLoad() {
        return true;
    }

    /**
     * 初始化 RecyclerView 的布局管理器和动画
     */
    protected void initRecyclerView() {
        layoutManager = new FocusForbidLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Change animations are switched off so in-place row updates redraw without a crossfade.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setChangeDuration(0);
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
    }

    /**
     * 初始化刷新
     */
    protected void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                // Offline, the gesture is closed as failed at once and a toast is shown, so the
                // header does not stay open.
                if (App.isNetConnected()) {
                    presenter.refresh();
                } else {
                    refreshEvent.finishRefresh(false);//进入刷新失败回调
                    ToastUtils.show(R.string.v1);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshEvent) {
                if (App.isNetConnected()) {
                    // loadingMore blocks a second loadMore while one is pending; it is cleared
                    // when a load-more result or failure arrives, or in showEmpty.
                    if (!loadingMore) {
                        loadingMore = true;
                        presenter.loadMore();
                    }
                } else {
                    refreshEvent.finishLoadMore(false);//进入加载更多失败回调
                    ToastUtils.show(R.string.v1);
                }
            }
        });
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setFooterHeight(50);
        // updateLoadState later narrows this further to enableRefreshFooter() && hasNext.
        refreshLayout.setEnableAutoLoadMore(enableRefreshFooter());
        refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
    }

    protected void initStateLayout() {
        // Empty-state clicks go on stateLayout only when the list adapter handles the empty case
        // itself; otherwise showRefreshResult gives the listener to EmptyAdapter. With
        // showEmptyButton false, the listener goes through stateLayout.j with R.id.J3, the same id
        // EmptyViewHolder looks up.
        if (useRecyclerAdapterForEmpty()) {
            if (showEmptyButton()) {
                stateLayout.setEmptyClickListener(createEmptyClickListener());
            } else {
                stateLayout.j(R.id.J3, createEmptyClickListener());
            }
        }
        stateLayout.setErrorClickListener(createErrorClickListener());
        stateLayout.setSvrMsgClickListener(createSvrMsgClickListener());
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        recyclerView = rootView.findViewById(R.id.de);
        refreshLayout = rootView.findViewById(R.id.ie);
        stateLayout = rootView.findViewById(R.id.Rf);
    }

    /**
     * The boolean picks the operation, not the outcome: true is a refresh and false is a
     * load-more. A null info is treated as a failure of that operation, and a non-null info goes
     * to the overridable handleLoadResult.
     */
    @Override
    public final void showLoadResult(boolean success, BaseInfo info) {
        if (info != null) {
            handleLoadResult(success, info);
        } else {
            if (success) {//刷新
                ToastUtils.show(R.string.t1);
                refreshLayout.finishRefresh(false);
            } else {//加载更多
                loadingMore = false;
                ToastUtils.show(R.string.t1);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * For a load-more, loadingMore is read before it is reset. If a load-more was really pending,
     * the footer closes after 90 ms as successful with noMoreData false; otherwise it closes at
     * once. The refresh branch leaves loadingMore alone.
     */
    protected void handleLoadResult(boolean success, BaseInfo info) {
        if (success) {//刷新
            if (null != adapter) {
                adapter.setData(info);
                notifyAdapterChanged();//刷新数据发生变化
            }
            refreshLayout.finishRefresh(true);
        } else {//加载更多
            boolean loadMore = loadingMore;
            loadingMore = false;
            if (null != adapter) {
                adapter.appendData(info);
            }
            if (!loadMore) {
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMore(90, true, false);
            }
        }
    }

    /**
     * 开启自动加载时在此加载首页数据
     */
    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        if (enableAutoLoad()) {
            loadFirstPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onDestroyView() {
        // The footers belong to the view being destroyed, so they are dropped; the next
        // updateLoadState captures fresh ones from the new view.
        presenter.clearDisposables();
        refreshFooter = null;
        emptyFooter = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * 点击tabItem
     */
    @Override
    public void onBackToTop() {
        // The two back-to-top calls and onRetryClick share one rule. While stateLayout.f() holds,
        // they call presenter.release(), which is the same call loadFirstPage makes. Otherwise
        // they scroll to the top, and retry does so after 800 ms.
        if (stateLayout != null && stateLayout.f()) {
            presenter.release();
        } else {
            scrollToTop(false);
        }
    }

    @Override
    public void onBackToTopAnimated() {
        if (stateLayout != null && stateLayout.f()) {
            presenter.release();
        } else {
            scrollToTop(true);
        }
    }

    public void onRetryClick() {
        if (stateLayout != null && stateLayout.f()) {
            presenter.release();
        } else {
            presenter.postDelayed(800L, this::reloadData);
        }
    }

    @Override
    public void switchState(int state, Object error) {
        super.switchState(state, error);
        // State 3 is rerouted. With adapter-handled empty, the RecyclerView is passed to
        // stateLayout.r before switching; otherwise state 4 is shown instead. For state 5, a
        // Throwable's message becomes the server-message text.
        if (state == 3) {
            if (useRecyclerAdapterForEmpty()) {
                stateLayout.r(recyclerView);
            } else {
                state = 4;
            }
        }
        stateLayout.q(state);
        if (state == 5 && error instanceof Throwable) {
            stateLayout.setSvrMsgContent(((Throwable) error).getMessage());
        }
    }

    @Override
    public void showRefreshResult(BaseInfo info) {
        // The first result creates the adapter from the info (unchecked cast to B) and passes this
        // fragment in as its MediaControl. Later results only replace data, and they re-attach the
        // adapter if the RecyclerView has none.
        if (null == adapter) {
            adapter = createAdapter((B) info);
            adapter.setPresenter(this);
            if (!useRecyclerAdapterForEmpty()) {
                emptyAdapter = createEmptyAdapter(getContext());
                emptyAdapter.setRecyclerAdapter(adapter);
                emptyAdapter.setClickConfig(showEmptyButton(), createEmptyClickListener());
            }
            recyclerView.setAdapter(useRecyclerAdapterForEmpty() ? adapter : emptyAdapter);
        } else {
            adapter.setData(info);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(useRecyclerAdapterForEmpty() ? adapter : emptyAdapter);
            }
            notifyAdapterChanged();
        }//刷新数据发生变化
    }

    @Override
    public void showEmpty() {
        loadingMore = false;
        // Only a footer state is closed, so an empty report that arrives during a pull-down
        // refresh leaves the header alone.
        if (refreshLayout.getState().isFooter) {
            finishEmptyLoad();
        }
    }

    /**
     * Reached from RecyclerAdapter.autoLoadMore while a row is being bound. The load is posted so
     * it starts after the bind pass. loadingMore is checked again inside the post because an
     * earlier post may already have started a load. Offline, the request is dropped without a
     * toast.
     */
    @Override
    public void seekTo(int position) {
        if (refreshLayout instanceof BetterSmartRefreshLayout && !((BetterSmartRefreshLayout) refreshLayout).canAutoLoadMore()) {
            return;
        }
        if (refreshLayout.getState().isOpening) {
            return;
        }
        if (!loadingMore) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (App.isNetConnected()) {
                        if (!loadingMore) {
                            loadingMore = true;
                            presenter.loadMore();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateLoadState(boolean hasNext, boolean animateChange) {
        RefreshFooter footer = refreshLayout.getRefreshFooter();
        if (refreshFooter == null || emptyFooter == null) {
            refreshFooter = footer != null ? footer : new PaperClassicsFooter(getActivity());
            emptyFooter = new EmptyFooterView(getContext(), this);
        }
        refreshLayout.setEnableAutoLoadMore(enableRefreshFooter() && hasNext);
        RefreshFooter newFooter = hasNext ? refreshFooter : emptyFooter;
        int footerHeight = refreshFooter.getView().getHeight();
        int height = 0 == footerHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : footerHeight;
        if (newFooter == footer) {
            return;
        }
        refreshLayout.postDelayed(() -> scrollFooter(newFooter, -1, height), animateChange ? 300L : 0L);
    }

    private void onLoadMoreClick(View view) {
        presenter.refresh();
    }

    private void onErrorClick(View view) {
        presenter.release();
    }

    private void onSvrMsgClick(View view) {
        presenter.release();
    }

    private void reloadData() {
        scrollToTop(true);
    }

    private void setupTinyView() {
        PPAutoTinyView autoTinyView = PlayerUtils.getAutoTinyView(recyclerView);
        if (autoTinyView == null) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        PlayerHelper.bindTinyViewRecursively(recyclerView.getParent(), autoTinyView);
    }

    /**
     * paused is set in onPause and cleared in onResume, so a visibility change that lands while
     * paused skips the update.
     */
    private void refreshIfNotPaused() {
        if (paused) {
            return;
        }
        notifyAdapterChanged();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, visible rows are updated 100 ms later.
        RxHelper.delayMillis(100, this::refreshIfNotPaused);
    }

    private void scrollFooter(RefreshFooter newFooter, int overFlow, int height) {
        refreshLayout.setRefreshFooter(newFooter, overFlow, height);
    }

    protected abstract A createAdapter(B info);

    protected EmptyAdapter createEmptyAdapter(Context context) {
        return new EmptyAdapter(context);
    }

    protected abstract P createPresenter();

    /**
     * The footer always closes as failed. Before that, a toast shows: the no-network text when
     * offline; otherwise R.string.z1, but only when stateLayout.e() is false and the list is not
     * the empty placeholder.
     */
    protected void finishEmptyLoad() {
        if (!App.isNetConnected()) {
            ToastUtils.show(R.string.v1);
        } else if (!stateLayout.e()) {
            if (null != adapter && (null == emptyAdapter || !emptyAdapter.isDataEmpty())) {
                ToastUtils.show(R.string.z1);
            }
        }
        refreshLayout.finishLoadMore(false);
    }

    /**
     * Goes through PlayerUtils.updateVisibleItems rather than a notifyDataSetChanged call.
     */
    protected final void notifyAdapterChanged() {
        PlayerUtils.updateVisibleItems(recyclerView);
    }

    /**
     * Calls autoRefresh, which opens the header and fires the onRefresh listener above, so
     * presenter.refresh runs when online.
     */
    protected void finishRefresh() {
        refreshLayout.autoRefresh();
    }

    protected void loadFirstPage() {
        presenter.release();
    }

    protected boolean enableRefreshFooter() {
        return true;
    }

    protected View.OnClickListener createEmptyClickListener() {
        return this::onLoadMoreClick;
    }

    protected View.OnClickListener createErrorClickListener() {
        return this::onErrorClick;
    }

    protected View.OnClickListener createSvrMsgClickListener() {
        return this::onSvrMsgClick;
    }

    /**
     * Also passed to EmptyAdapter as clickOnItem: true puts the empty listener on the whole
     * placeholder row, false puts it on its R.id.J3 view.
     */
    protected boolean showEmptyButton() {
        return false;
    }

    /**
     * false wraps the list in EmptyAdapter; true sets adapter directly, and state 3 then uses the
     * RecyclerView as the empty target.
     */
    protected boolean useRecyclerAdapterForEmpty() {
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        // The player gets the back press first; default handling runs only if the player does not
        // consume it.
        return PlayerHelper.handleBackPressed(context) || super.onBackPressedSupport();
    }

    protected void scrollToPositionTop(int position) {
        scrollToPosition(position, false, false);
    }

    protected void scrollToPositionWithAnim(int position, boolean force) {
        scrollToPosition(position, false, force);
    }

    /**
     * The flag is passed as finish, not as an animation switch. scrollToTop(true) still jumps,
     * then schedules an autoRefresh 50 ms later.
     */
    protected void scrollToTop(boolean animat) {
        scrollToPosition(0, animat, false);
    }

    /**
     * Jumps so that position sits at the top with offset 0; there is no smooth scroll. The call is
     * ignored with no adapter, while the refresh layout is opening, or during a load-more. It is
     * also ignored while the RecyclerView is animating unless force is set.
     */
    protected void scrollToPosition(int position, boolean finish, boolean force) {
        if (adapter == null
                || refreshLayout.getState().isOpening
                || loadingMore) {
            return;
        }
        if (!force && recyclerView.isAnimating()) {
            return;
        }
        recyclerView.stopScroll();
        layoutManager.scrollToPositionWithOffset(position, 0);
        if (finish) {
            postDelayedIfAdded(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            }, 50);
        }
    }

    /**
     * Read by RecyclerAdapter.shouldLoadMore. Returning false makes that check fail, so binding
     * never calls seekTo unless a subclass overrides this.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * Used by shouldLoadMore as the distance from the end. With 20 rows, binding position 15 or
     * later qualifies.
     */
    @Override
    public int getCurrentPosition() {
        return 5;
    }
}
