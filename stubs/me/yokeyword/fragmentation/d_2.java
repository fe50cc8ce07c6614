/*
 * Part of the stand-in for Fragmentation (me.yokeyword.fragmentation), which no Maven registry
 * serves, under the name the app calls: f(manager) is the top fragment of a manager's stack (the
 * last added ISupportFragment), or null.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class d_2 {

    private d_2() {
    }

    public static ISupportFragment f(FragmentManager manager) {
        if (manager == null) {
            return null;
        }
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }
}
