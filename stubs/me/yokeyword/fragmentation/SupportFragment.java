/*
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), which no Maven
 * registry serves. Written from the app's calls, with the member names the app uses (obfuscated
 * ones included).
 *
 * A fragment of a stack kept on its FragmentManager: y0/I0 (start) add a fragment over this one in
 * the same container, hiding this one, on the back stack; startForResult also has the started
 * fragment's result (setFragmentResult) delivered to onFragmentResult when it is popped. The
 * fragment hears onSupportVisible/onSupportInvisible as it is shown to or hidden from the user, and
 * onBackPressedSupport when back is pressed while it is on top. The host activity is in b, and
 * under the other names the app reads it by (hostActivity, hostContext, mActivity, mContext).
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity b;
    protected FragmentActivity hostActivity;
    protected FragmentActivity hostContext;
    protected FragmentActivity mActivity;
    protected FragmentActivity mContext;

    private final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);
    private boolean supportVisible;
    private SupportFragment resultTarget;
    private int resultRequestCode;
    private int resultCode;
    private Bundle resultData;
    private boolean lazyInitDone;
    private Bundle lazyInitState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        b = activity;
        hostActivity = activity;
        hostContext = activity;
        mActivity = activity;
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lazyInitState = savedInstanceState;
    }

    /** Called once, when the fragment is first shown to the user (Fragmentation's lazy init). */
    public void onLazyInit(Bundle savedInstanceState) {
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return supportDelegate;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(0, 0, 0, 0);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    // region the stack

    /** Start: shows the fragment over this one. */
    public void y0(ISupportFragment to) {
        start(to);
    }

    /** Start: shows the fragment over this one. */
    public void I0(ISupportFragment to) {
        start(to);
    }

    public void startForResult(ISupportFragment to, int requestCode) {
        if (to instanceof SupportFragment) {
            SupportFragment target = (SupportFragment) to;
            target.resultTarget = this;
            target.resultRequestCode = requestCode;
        }
        start(to);
    }

    /** The result handed to the fragment that started this one with startForResult. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    private void start(ISupportFragment to) {
        Fragment fragment = (Fragment) to;
        FragmentManager manager = getParentFragmentManager();
        FragmentAnimator animator = to.onCreateFragmentAnimator();
        FragmentTransaction transaction = manager.beginTransaction();
        if (animator != null) {
            transaction.setCustomAnimations(animator.getEnter(), animator.getExit(),
                    animator.getPopEnter(), animator.getPopExit());
        }
        String tag = fragment.getClass().getName();
        transaction.add(getId() != 0 ? getId() : android.R.id.content, fragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    // endregion

    // region visibility

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible && !lazyInitDone) {
            lazyInitDone = true;
            onLazyInit(lazyInitState);
        }
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultTarget != null && isRemoving() && resultTarget.isAdded()) {
            resultTarget.onFragmentResult(resultRequestCode, resultCode, resultData);
        }
        resultTarget = null;
    }

    // endregion

    // region soft input

    /** Hides the soft keyboard. */
    public void F0() {
        hideSoftInput();
    }

    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : getView();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    // endregion
}
