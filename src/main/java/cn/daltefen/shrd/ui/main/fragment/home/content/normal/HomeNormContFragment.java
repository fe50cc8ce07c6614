/*
 * Content page for a home node: it creates the normal adapter and the channel content presenter.
 * While the page is visible, it is subscribed to the default EventBus. Between view creation and
 * view destruction, it listens for user session changes. When the page is left, a non-channel node
 * also posts an event naming this fragment.
 */
package cn.daltefen.shrd.ui.main.fragment.home.content.normal;

import android.os.Bundle;
import android.view.View;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.ui.main.fragment.home.content.base.HomeBaseContFragment;
import cn.daltefen.shrd.ui.main.fragment.home.content.normal.adapter.HomeNormContAdapter;

import event.AppEvents;
import event.NodeClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import channel.ChannelContPresenter;
import channel.ChannelContPresenterImpl;
import channel.ChannelContView;

import user.session.UserSession;

public class HomeNormContFragment extends HomeBaseContFragment<HomeNormContAdapter, ChannelContPresenter> implements ChannelContView, UserSession.StateListener {

    @Subscribe
    public void sameNodeClick(NodeClickEvent event) {
        throw null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Unregistering here pairs with registering in onSupportVisible, so the fragment is
        // subscribed only while visible and is not registered twice.
        EventBus.getDefault().unregister(this);
        // Only non-channel nodes announce this fragment.
        if (!isChannel) {
            // Posted after unregistering, so this fragment does not receive its own event through
            // the bus.
            EventBus.getDefault().post(AppEvents.forFragment(this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so the session holds the listener only
        // while the view exists.
        UserSession.unregisterStateListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserSession.registerStateListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void userStateChange(boolean b) {
        
    }

    @Override
    public void onCacheResult(ChannelContList result) {
        super.onCacheResult(result);
        // The result is assigned again after the base handling, so contList ends as this result
        // regardless of what the base call did.
        contList = result;
    }

    @Override
    protected HomeNormContAdapter createAdapter(ChannelContList data) {
        // Relies on nodeObject having been set by initData.
        return new HomeNormContAdapter(getContext(), data, nodeObject);
    }

    @Override
    protected ChannelContPresenter createPresenter() {
        // Passes the node and the channel flag that initData set or derived.
        return new ChannelContPresenterImpl(this, nodeObject, isChannel);
    }

    @Override
    protected void handleLoadResult(boolean isRefresh, BaseInfo result) {
        super.handleLoadResult(isRefresh, result);
    }
}
