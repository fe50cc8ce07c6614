/*
 * Shows a channel content list under a collapsing app bar: the cover image shrinks and the toolbar
 * changes colour as the bar scrolls. Loading goes through a ChannelContPresenterImpl built from
 * the inherited nodeObject and isChannel, and items render through HomeNormContAdapter. The
 * fragment stays on the default EventBus only between onSupportVisible and onSupportInvisible, and
 * on UserSession only between onViewCreated and onDestroyView. initSwipeBack uses coverImage and
 * appBarLayout, which bindView looks up, so bindView has to have run first.
 */
package cn.daltefen.shrd.ui.post.jishi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.ui.main.fragment.home.content.base.HomeBaseContFragment;
import cn.daltefen.shrd.ui.main.fragment.home.content.normal.adapter.HomeNormContAdapter;
import cn.daltefen.shrd.widget.PassTouchToolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.jsheng.stateswitchlayout.StateSwitchLayout;

import event.AppEvents;
import event.NodeClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import channel.ChannelContPresenter;
import channel.ChannelContPresenterImpl;
import channel.ChannelContView;

import user.session.UserSession;

import click.ClickUtils;

/**
 * Package  cn.daltefen.shrd.ui.post.jishi
 */
public class JishiDetailFragment extends HomeBaseContFragment<HomeNormContAdapter, ChannelContPresenter>
        implements ChannelContView, UserSession.StateListener {

    public PassTouchToolbar toolbar;
    public ViewGroup contentContainer;
    public AppBarLayout appBarLayout;
    public View topView;
    public StateSwitchLayout stateLayout2;

    private LinearLayout headerLayout;
    private ImageView collapseIcon;
    private ImageView backButton;

    private ImageView coverImage;
    /**
     * Fallback cover size in pixels, used by updateHeaderOffset until the first global layout
     * replaces it with the measured size.
     */
    private int coverWidth = 224;
    private int coverHeight = 210;

    /**
     * If the intent has no extras, getExtras returns null and the fragment is created without
     * arguments.
     */
    public static JishiDetailFragment newInstance(Intent intent) {
        Bundle bundle = intent.getExtras();
        JishiDetailFragment fragment = new JishiDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unregisters from EventBus to balance the register in onSupportVisible. When the page is not
     * a channel, it also posts an event created from this fragment.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
        if (!isChannel) {
            EventBus.getDefault().post(AppEvents.create(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c1;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * isFastClick is keyed by the view id, so quick repeated taps on the same view are dropped
     * before the activity goes back.
     */
    public void onBackClick(@NonNull View view) {
        if (ClickUtils.isFastClick(view.getId())) return;

        getActivity().onBackPressed();
    }


    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        topView = rootView.findViewById(R.id.i4);
        collapseIcon = rootView.findViewById(R.id.th);
        coverImage = rootView.findViewById(R.id.x1);
        backButton = rootView.findViewById(R.id.Rg);
        contentContainer = rootView.findViewById(R.id.Wg);
        headerLayout = rootView.findViewById(R.id.N5);
        appBarLayout = rootView.findViewById(R.id.C);
        toolbar = rootView.findViewById(R.id.Pg);
        stateLayout2 = rootView.findViewById(R.id.Rf);

        // The click listener passed here goes to onBackClick, so it gets the same fast-click guard
        // as the back button.
        stateLayout2.i(true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        backButton.setOnClickListener(view -> onBackViewClick(view));
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);

        // The listener records the cover's real size after the first layout pass. It then removes
        // itself so later layouts do not overwrite the size while the cover is being shrunk.
        ViewTreeObserver viewTreeObserver = coverImage.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                coverWidth = coverImage.getMeasuredWidth();
                coverHeight = coverImage.getMeasuredHeight();
                coverImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Each time the app bar scrolls, the new offset is passed to updateHeaderOffset.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateHeaderOffset(appBarLayout, verticalOffset));
    }

    @Override
    protected void handleLoadResult(boolean isFresh, BaseInfo data) {
        super.handleLoadResult(isFresh, data);
    }

    @Override
    public void userStateChange(boolean isLogin) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onViewCreated, so the listener does not outlive the
        // view.
        UserSession.unregisterStateListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserSession.registerStateListener(this);
    }

    @Override
    protected ChannelContPresenter createPresenter() {
        // nodeObject and isChannel come from the base class.
        return new ChannelContPresenterImpl(this, nodeObject, isChannel);
    }

    @Override
    protected HomeNormContAdapter createAdapter(ChannelContList data) {
        return new HomeNormContAdapter(getContext(), data, nodeObject);
    }


    @Subscribe
    public void sameNodeClick(NodeClickEvent event) {
        throw null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCacheResult(ChannelContList data) {
        super.onCacheResult(data);
        // Keeps the cached list in contList after the base class has handled it.
        contList = data;
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and negative as it collapses. The
     * cover shrinks by half the scroll distance on both sides. For example, offset -100 gives
     * offset 50, so the default 224x210 cover becomes 174x160. Resizing stops once half the scroll
     * reaches the cover height.
     */
    private void updateHeaderOffset(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset < 0) {
            int offset = -(verticalOffset / 2);
            if (offset < coverHeight) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(coverWidth - offset, coverHeight - offset);
                coverImage.setLayoutParams(layoutParams);
            }
        }

        // The collapsed look switches on past half the header height. With a 400 px header, the
        // icon and the toolbar colour change once the bar has scrolled more than 200 px.
        if (Math.abs(verticalOffset) > headerLayout.getHeight() / 2) {
            collapseIcon.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.F));
        } else {
            collapseIcon.setVisibility(View.INVISIBLE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.E));
        }
    }

    /**
     * Forwards to onBackClick so the back button shares its fast-click guard.
     */
    private void onBackViewClick(View view) {
        onBackClick(view);
    }
}
