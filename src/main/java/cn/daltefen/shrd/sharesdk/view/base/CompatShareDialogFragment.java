package cn.daltefen.shrd.sharesdk.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.daltefen.shrd.base.dialog.CompatDialogFragment;
import cn.daltefen.shrd.sharesdk.ShareOption;
import cn.daltefen.shrd.sharesdk.view.SingleLineShareView;

import share.ShareDialogController;

/**
 * Base of the share sheets: the subclass's layout (getLayoutId or getLayoutResId) with the row of
 * share targets under it. The row hands its taps to the ShareDialogController that showed the
 * sheet; while sharing is disabled (setShareEnabled(false), for example until a poster is ready)
 * taps are dropped and the row is dimmed. Hooks: initView and onInitViews to find the subclass's
 * views, onSetupRefresh to set them up. getThemeResId gives the window's theme; with
 * useDefaultStyle the window sits at the bottom, full width, otherwise it keeps the theme's size.
 * The cancel and dismiss listeners are told when the sheet is cancelled or dismissed.
 */
public abstract class CompatShareDialogFragment extends CompatDialogFragment {

    protected ShareDialogController shareController;
    protected ShareOption shareOption = ShareOption.NORMAL;
    protected SingleLineShareView shareView;
    private boolean shareEnabled = true;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;

    protected int getThemeResId() {
        return 0;
    }

    protected boolean useDefaultStyle() {
        return true;
    }

    public void initView(View view) {
    }

    public void onInitViews(View root) {
    }

    protected void onSetupRefresh(Bundle savedInstanceState) {
    }

    public void setShareOption(ShareOption shareOption) {
        this.shareOption = shareOption;
    }

    public ShareOption getShareOption() {
        return shareOption;
    }

    public void setShareEnabled(boolean enabled) {
        shareEnabled = enabled;
        if (shareView != null) {
            shareView.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    /** Shows the sheet; its share row reports to controller. */
    public void show(FragmentManager manager, ShareDialogController controller) {
        shareController = controller;
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getThemeResId() != 0) {
            setStyle(STYLE_NO_TITLE, getThemeResId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        shareView = new SingleLineShareView(inflater.getContext()) {
            @Override
            protected boolean canClick() {
                return shareEnabled;
            }
        };
        shareView.setShareType(shareController);
        root.addView(shareView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setShareEnabled(shareEnabled);
        return root;
    }

    @Override
    protected void bindView(View view) {
        initView(view);
        onInitViews(view);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        onSetupRefresh(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (useDefaultStyle() && getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
