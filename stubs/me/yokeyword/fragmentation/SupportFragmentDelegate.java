/*
 * Part of the stand-in for Fragmentation (me.yokeyword.fragmentation), which no Maven registry
 * serves: helper data of one ISupportFragment. o() (the name the app calls) is how long the
 * fragment's enter animation runs, in milliseconds (0 without one).
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment fragment;

    public SupportFragmentDelegate(ISupportFragment fragment) {
        this.fragment = fragment;
    }

    public long o() {
        FragmentAnimator animator = fragment.onCreateFragmentAnimator();
        Context context = fragment instanceof Fragment ? ((Fragment) fragment).getContext() : null;
        if (animator == null || animator.getEnter() == 0 || context == null) {
            return 0L;
        }
        try {
            return AnimationUtils.loadAnimation(context, animator.getEnter()).getDuration();
        } catch (Resources.NotFoundException e) {
            return 0L;
        }
    }
}
