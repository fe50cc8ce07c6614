/*
 * Screen that shows a refreshable, pageable list through the generic RecyclerFragment, with the
 * request logic in AllJiuphPresenter. Loading results come from the presenter's subscribers, which
 * call showContent and showMessage here. showMessage turns pull-to-refresh and load-more on or off
 * depending on the code it receives. The fragment listens for user session changes between
 * onViewCreated and onDestroyView and reloads when the state changes. The back icon and the empty
 * state both close the screen, and retry in the error state triggers a refresh.
 */
package cn.daltefen.shrd.ui.post.alljiupaihao;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.presenter.ListActions;
import app.presenter.ListView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment;
import cn.daltefen.shrd.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.shrd.ui.post.alljiupaihao.adapter.AllJiuphAdapter;
import cn.daltefen.shrd.ui.post.alljiupaihao.adapter.holder.AllJphContEmptyAdapter;

import click.ClickUtils;

import user.session.UserSession;

public class AllJiuphFragment extends RecyclerFragment<ChannelContList, AllJiuphAdapter, ListActions>
        implements ListView, UserSession.StateListener {

    public View v_top_line;
    private ImageView iv_back;
    private ImageView iv_help;
    public ViewGroup container;

    /**
     * The arguments are an empty Bundle, and nothing is read from it.
     */
    public static AllJiuphFragment newInstance() {
        Bundle args = new Bundle();
        AllJiuphFragment fragment = new AllJiuphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        v_top_line = root.findViewById(R.id.v_top_line);
        iv_back = root.findViewById(R.id.iv_back);
        iv_help = root.findViewById(R.id.iv_help);
        container  = root.findViewById(R.id.container);
        // The help icon is shown here; tapping it goes through onHelpClick, which only runs the
        // fast-click check.
        iv_help.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this::onCloseClick);
        iv_help.setOnClickListener(this::onHelpIconClick);
        // Tapping the empty state closes the screen through the same fast-click-guarded path as
        // the back icon.
        stateLayout.setEmptyClickConfig(true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        stateLayout.setErrorClickListener(this::onRetryClick);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so both calls must stay in these two
        // callbacks together.
        UserSession.unregisterStateListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册用户状态变化的监听
        UserSession.registerStateListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_jiuph;
    }

    @Override
    protected AllJiuphAdapter createAdapter(ChannelContList data) {
        return new AllJiuphAdapter(getContext(), data);
    }

    @Override
    protected EmptyAdapter createEmptyAdapter(Context context) {
        return new AllJphContEmptyAdapter(context);
    }

    @Override
    protected ListActions createPresenter() {
        return new AllJiuphPresenter(this);
    }

    @Override
    protected void handleLoadResult(boolean isRefresh, BaseInfo loadResult) {
        super.handleLoadResult(isRefresh, loadResult);
    }

    public void showContent(ChannelContList contList) {
        showRefreshResult(contList);
    }

    @Override
    public void showRefreshResult(BaseInfo contList) {
        super.showRefreshResult(contList);
    }

    public void onBackClick(View v) {
        if (ClickUtils.isFastClick(v.getId())) return;
        getActivity().onBackPressed();
    }

    @Override
    public void userStateChange(boolean isLogin) {
        // A logout leaves the refresh switches as they are. In either case the presenter's
        // loadMore runs, which in AllJiuphPresenter requests the first page again.
        if (isLogin) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }
        this.presenter.loadMore();
    }

    public void onHelpClick(View v) {
        if (ClickUtils.isFastClick(v.getId())) return;
    }

    public void showMessage(String msg) {
        // Only takes effect when the empty adapter is an AllJphContEmptyAdapter, which
        // createEmptyAdapter supplies.
        if (emptyAdapter instanceof AllJphContEmptyAdapter){
            AllJphContEmptyAdapter adapter = (AllJphContEmptyAdapter) emptyAdapter;
            adapter.setErrorMessage(msg);
            // Only the exact code "10304" turns refresh and load-more off. Every other string
            // turns both on, including the "" that LoadMoreSubscriber sends after a successful
            // load.
            if (TextUtils.equals(msg, "10304")){
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
            }else if (TextUtils.equals(msg, "6")){
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void onCloseClick(View v) {
        onBackClick(v);
    }

    private void onHelpIconClick(View v) {
        onHelpClick(v);
    }

    private void onRetryClick(View v) {
        presenter.refresh();
    }

}
