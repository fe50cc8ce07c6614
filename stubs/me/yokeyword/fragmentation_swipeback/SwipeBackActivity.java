/*
 * Stand-in for Fragmentation's SwipeBackActivity (me.yokeyword.fragmentation_swipeback), which no
 * Maven registry serves. Written from the app's calls: an AppCompatActivity that hosts the fragment
 * stack. Back goes first to the top fragment (and, inside it, to its own top child):
 * onBackPressedSupport may take it; otherwise the top of the back stack is popped, and with an empty
 * stack the activity handles it as usual. Swipe-back is only a setting here (see SwipeBackLayout);
 * f() (the name the app calls) says whether it should be on.
 */
package me.yokeyword.fragmentation_swipeback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation.d_2;

public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel) {
        getSwipeBackLayout().setEdgeLevel(edgeLevel);
    }

    /** Whether swipe-back should be on for this activity. */
    public boolean f() {
        return true;
    }

    public ISupportFragment getTopFragment() {
        return d_2.f(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (!dispatchBack(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    private static boolean dispatchBack(FragmentManager manager) {
        ISupportFragment top = d_2.f(manager);
        if (top instanceof Fragment && ((Fragment) top).isAdded()) {
            Fragment fragment = (Fragment) top;
            if (dispatchBack(fragment.getChildFragmentManager()) || top.onBackPressedSupport()) {
                return true;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
