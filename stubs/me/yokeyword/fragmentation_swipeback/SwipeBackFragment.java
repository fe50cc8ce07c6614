/*
 * Stand-in for Fragmentation's SwipeBackFragment (me.yokeyword.fragmentation_swipeback), which no
 * Maven registry serves. Written from the app's calls, with the member names the app uses:
 * K0(view) attaches the fragment's view to swipe-back and returns the view to show, L0() is whether
 * swipe-back is on, M0() its SwipeBackLayout, N0 sets its edge level and O0 its parallax offset.
 * Swipe-back is only a setting here (see SwipeBackLayout), so the view is returned as it is.
 */
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackFragment extends SupportFragment {
    private SwipeBackLayout swipeBackLayout;

    public View K0(View view) {
        M0();
        return view;
    }

    public boolean L0() {
        return M0().isEnableGesture();
    }

    public SwipeBackLayout M0() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(requireContext());
        }
        return swipeBackLayout;
    }

    public void N0(SwipeBackLayout.EdgeLevel edgeLevel) {
        M0().setEdgeLevel(edgeLevel);
    }

    public void O0(float offset) {
        M0().setParallaxOffset(offset);
    }
}
