/*
 * Hosts a UserFeedbackFragment built from the launching intent. The activity registers itself as a
 * swipe listener in onStart and removes itself in onStop. When the drag state is 1 it calls a() on
 * the swipe layout, and the edge-touch and scroll callbacks do nothing.
 */
package cn.daltefen.shrd.ui.mine.setting.feedback;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

import me.yokeyword.fragmentation.SwipeBackLayout;

public class FeedbackActivity extends SingleFragmentActivity<UserFeedbackFragment> implements SwipeBackLayout.OnSwipeListener {

    @Override
    protected Class getFragmentClass() {
        return UserFeedbackFragment.class;
    }

    @Override
    protected UserFeedbackFragment createFragmentInstance() {
        return UserFeedbackFragment.newInstance(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSwipeBackLayout().addSwipeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getSwipeBackLayout().removeSwipeListener(this);
    }

    @Override
    public void onDragStateChange(int state) {
        // Only drag state 1 leads to an action; all other states are ignored.
        if (state == 1) {
            getSwipeBackLayout().a();
        }
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }

    @Override
    public void onDragScrolled(float scrollPercent) {
    }
}
