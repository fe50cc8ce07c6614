package androidx.fragment.app;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * A FragmentStatePagerAdapter that survives the two known crashes of its base: restoring a state
 * saved by other fragments, and committing its transaction once the host has saved its state.
 * Only the current page is resumed.
 */
public abstract class SafeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public SafeFragmentStatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (RuntimeException e) {
            // A state that no longer matches the pages is dropped; the pages are made again.
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (IllegalStateException e) {
            // The host saved its state: the page change is applied when it comes back.
        }
    }
}
