/*
 * Part of the stand-in for Fragmentation (me.yokeyword.fragmentation), which no Maven registry
 * serves: a fragment of the fragment stack. The app code also names it support.SupportFragment2;
 * that import is to point here.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();

    /** Whether the fragment handled a back press itself. */
    boolean onBackPressedSupport();

    void onSupportVisible();

    void onSupportInvisible();

    FragmentAnimator onCreateFragmentAnimator();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
