/*
 * Shows the user's follow page as a pager of three fixed tabs, and can jump to the tab whose node
 * id came in a NodeClickEvent. showNodes builds the tabs with ids "2", "3", "1" in that order,
 * creates the MyGuanzPagerAdapter on its first call and updates it later. findTargetTabIndex
 * consumes a pending targetNodeId and needsTabSwitch pair to choose the page. Events that arrive
 * later schedule a 100 ms "TabSwitch" task through the presenter, but only while the fragment is
 * visible, and the same check runs again on resume and on becoming visible. EventBus registration
 * starts in onSupportVisible and ends in onDestroy.
 */
package cn.daltefen.shrd.ui.post.myguanz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.bean.AllNodes;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.ui.post.myguanz.adapter.MyGuanzPagerAdapter;

import com.google.android.material.tabs.BetterTabLayout;
import com.jsheng.exttablayout.widget.TabLayout;
import com.jsheng.stateswitchlayout.StateSwitchLayout;

import app.page.PagePresenter;
import app.page.PagePresenterImpl;
import app.page.PageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.NodeClickEvent;

import click.ClickUtils;

import java.util.ArrayList;

public class MyGuanzFragment extends BaseFragment implements PageView, BetterTabLayout.OnTabSelectedListener {

    public static MyGuanzFragment newInstance() {
        Bundle args = new Bundle();
        MyGuanzFragment fragment = new MyGuanzFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PagePresenter presenter;

    public ViewGroup contentLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public StateSwitchLayout stateLayout;
    public View maskView;
    private ImageView backButton;
    private ImageView moreButton;
    private TextView titleView;

    private MyGuanzPagerAdapter pagerAdapter;

    /**
     * Holds the NodeObject tabs in page order; it is null until the first showNodes call.
     */
    private ArrayList tabNodes;

    protected void scheduleTabSwitch() {
        // Needs both a pending request and a visible fragment. Otherwise the request waits until
        // onResume or onSupportVisible calls this again.
        if (this.needsTabSwitch && this.isVisible()) {
            this.presenter.scheduleTask("TabSwitch", 100L, () -> this.switchToTargetTab());
        }
    }

    /**
     * Set together with needsTabSwitch by onNodeClick; the flag is cleared once findTargetTabIndex
     * consumes it.
     */
    protected String targetNodeId;
    protected boolean needsTabSwitch;

    private int findTargetTabIndex() {
        // Falls back to the first tab when nothing is pending or no tab matches. For example,
        // target "1" against the order "2", "3", "1" gives index 2.
        int target = 0;
        if (this.needsTabSwitch) {
            // The flag is cleared before the search, so one event causes at most one switch, even
            // when no tab matches.
            this.needsTabSwitch = false;
            for (int i = 0; i < this.tabNodes.size(); ++i) {
                if (TextUtils.equals(((NodeObject) this.tabNodes.get(i)).getNodeId(), this.targetNodeId)) {
                    target = i;
                    break;
                }
            }
        }
        return target;
    }

    private void switchToTargetTab() {
        // Before the adapter exists, the request stays pending, and showNodes consumes it when it
        // first builds the pager.
        if (this.pagerAdapter != null && this.needsTabSwitch) {
            int target = this.findTargetTabIndex();
            // The jump is made without a smooth scroll and is skipped when the pager is already on
            // the target page.
            if (target != this.viewPager.getCurrentItem()) {
                this.viewPager.setCurrentItem(target, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.n1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onSupportVisible, whose isRegistered check avoids
        // registering twice across repeated visibility changes.
        EventBus.getDefault().unregister(this);
    }

    public void goBack(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        this.getActivity().onBackPressed();
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        this.contentLayout = (ViewGroup) rootView.findViewById(R.id.Wg);
        this.tabLayout = (TabLayout) rootView.findViewById(R.id.qg);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.Z5);
        this.stateLayout = (StateSwitchLayout) rootView.findViewById(R.id.Rf);
        this.maskView = rootView.findViewById(R.id.i4);
        this.backButton = rootView.findViewById(R.id.Rg);
        this.moreButton = rootView.findViewById(R.id.nh);
        this.titleView = rootView.findViewById(R.id.rh);
        this.titleView.setText(this.getString(R.string.H0));
        this.moreButton.setVisibility(View.GONE);
        this.backButton.setOnClickListener(this::onBackIconClick);
        // The click listener given here goes back, the same way the back icon does.
        this.stateLayout.i(true, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyGuanzFragment.this.goBack(view);
            }
        });
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        // The content stays hidden until switchState(4) makes it visible.
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.stateLayout.setErrorClickListener(this::onErrorClick);
        this.stateLayout.setSvrMsgClickListener(this::onSvrMsgClick);
        this.stateLayout.setEmptyClickListener(this::onEmptyClick);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onLazyInit(Bundle arguments) {
        super.onLazyInit(arguments);
        // The error, server-message and empty click handlers make the same release call.
        this.presenter.release();
        if (this.pagerAdapter != null) {
            // Runs 50 ms later and only when an adapter already exists, which
            // refreshOffscreenLimit expects.
            this.postDelayedIfAdded(this::refreshOffscreenLimit, 50L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that the presenter exists before onLazyInit calls release.
        this.presenter = new PagePresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.scheduleTabSwitch();
    }

    @Override
    public void onTabReselected(BetterTabLayout.Tab tab) {
        if (this.pagerAdapter != null) {
            // Reselecting the current tab is passed on to the adapter.
            this.pagerAdapter.handleTabReselected();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        this.scheduleTabSwitch();
    }

    /** A picked channel node: its tab is shown once the page is visible (scheduleTabSwitch). */
    @Subscribe
    public void onNodeClick(NodeClickEvent event) {
        // The id is stored before the flag is raised, so the scheduled task sees both.
        this.targetNodeId = event.nodeId;
        this.needsTabSwitch = true;
        this.scheduleTabSwitch();
    }

    @Override
    public void showNodes(AllNodes allNodes) {
        // The tabs are built here with fixed names and ids, in the order topic "2", org "3", mine
        // "1".
        ArrayList list = new ArrayList();
        NodeObject mine = new NodeObject();
        NodeObject topic = new NodeObject();
        NodeObject org = new NodeObject();
        mine.setName(this.getString(R.string.C3));
        mine.setNodeId("1");
        topic.setName(this.getString(R.string.r));
        topic.setNodeId("2");
        org.setName(this.getString(R.string.I0));
        org.setNodeId("3");
        list.add(topic);
        list.add(org);
        list.add(mine);
        if (!list.isEmpty()) {
            // Uses ArrayList.equals, which compares elements with NodeObject.equals, so an equal
            // list leaves the pager untouched.
            if (!list.equals(this.tabNodes)) {
                this.tabNodes = list;
                if (this.pagerAdapter == null) {
                    this.pagerAdapter = new MyGuanzPagerAdapter(this.getChildFragmentManager(), list);
                    // The first build consumes any pending event, and the chosen index is used for
                    // both the adapter's initial primary item and the pager's current item.
                    int target = this.findTargetTabIndex();
                    this.pagerAdapter.setInitPrimaryItemPosition(target);
                    this.viewPager.setAdapter(pagerAdapter);
                    this.viewPager.setCurrentItem(target, false);
                } else {
                    this.pagerAdapter.updateNodes(list);
                }

                if (this.viewAdded()) {
                    // The offscreen limit equals the page count, three here, so every page stays
                    // loaded.
                    this.viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
                }
            }
        } else if (this.pagerAdapter == null) {
            // State 3 is used only when there are no tabs and no adapter has been built yet.
            this.switchState(3);
        }
    }

    @Override
    public void switchState(int newState, Object errMsg) {
        super.switchState(newState, errMsg);
        this.stateLayout.q(newState);
        // The server message text is set only for state 5, and only when errMsg is a Throwable.
        if(errMsg instanceof Throwable){
            if (newState == 5) {
                stateLayout.setSvrMsgContent(((Throwable)errMsg).getMessage());
            }
        }
        if (newState == 4) {
            // Only state 4 reveals the content; the other states do not hide it again.
            this.contentLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onTabUnselected(BetterTabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(BetterTabLayout.Tab tab) {
    }

    private void onBackIconClick(View view) {
        this.goBack(view);
    }

    private void onErrorClick(View view) {
        // Retrying from the error state calls the same presenter release that onLazyInit uses.
        this.presenter.release();
    }

    private void onSvrMsgClick(View view) {
        this.presenter.release();
    }

    private void onEmptyClick(View view) {
        this.presenter.release();
    }

    private void refreshOffscreenLimit() {
        // Expects pagerAdapter to be set. onLazyInit only schedules this call when it is.
        this.viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
    }

}
