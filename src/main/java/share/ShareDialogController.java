package share;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ContDetailPage;
import cn.daltefen.shrd.bean.ContentObject;
import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.bean.LivingRoomInfo;
import cn.daltefen.shrd.bean.SpecialInfo;
import cn.daltefen.shrd.sharesdk.ShareOption;
import cn.daltefen.shrd.sharesdk.view.base.CompatShareDialogFragment;

import app.toast.ToastUtils;

import java.util.HashMap;

import app.util2.AppUtils;

import lombok.Setter;

import app.dialog.DismissListener;
import sharing.SharePresenter;
import sharing.ShareCallback;
import sharing.ShareListener;

import app.util2.CheckUtils;

import app.rx.RxHelper;

import util.ContextValidator;

/**
 * Base for share sheets. Subclasses supply the dialog fragment. Every share action here ends in
 * dismissDialog, so each action closes the sheet and reaches one dismiss notification.
 */
public abstract class ShareDialogController {

    public boolean isDetail;
    @Setter
    private DismissListener dismissListener;
    protected final Context context;
    protected final Object data;
    public CompatShareDialogFragment dialog;
    protected final SharePresenter presenter;
    private final ShareCallback callback;

    public ShareDialogController(final Context context, final Object data, final ShareCallback callback) {
        this.data = data;
        this.context = context;
        // The listener is built in the constructor and captures this instance. Its callbacks can
        // therefore arrive after the dialog has already closed.
        this.presenter = new SharePresenter(createShareListener());
        this.callback = callback;
    }

    /**
     * Every listener callback calls this, including onStart, so release can run more than once per
     * share. The null check is the only guard.
     */
    private void releasePresenter() {
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * The types recognised depend on isDetail. Detail mode accepts only ContDetailPage and
     * LivingRoomInfo. Any other type, or null data, yields "".
     */
    private String getContId2() {
        if (isDetail) {
            if (data instanceof ContDetailPage) {
                return ((ContDetailPage) data).getData().getContent().getContId();
            } else if (data instanceof LivingRoomInfo) {
                return ((LivingRoomInfo) data).getContId();
            }
        } else {
            if (data instanceof ContentObject) {
                return ((ContentObject) data).getContId();
            } else if (data instanceof LiveDetailPage) {
                return ((LiveDetailPage) data).getData().getLiveInfo().getContId();
            } else if (data instanceof SpecialInfo) {
                return ((SpecialInfo) data).getContId();
            } else if (data instanceof LivingRoomInfo) {
                return ((LivingRoomInfo) data).getContId();
            }
        }
        return "";
    }

    /**
     * Ends in dismissDialog, so the dismiss listener is notified even when no dialog was shown.
     */
    public void shareToWechat() {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareToWechatMoments(boolean flag) {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareToWeibo(Context context) {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareToQQ() {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareToQzone(boolean flag) {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareToDingTalk() {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareToSystem(boolean flag) {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    /**
     * Cancel only runs the subclass hook. The dismiss listener is notified only from
     * onDialogDismiss.
     */
    private void onDialogCancel(DialogInterface dialogInterface) {
        onDismissHook();
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        notifyDismiss();
    }

    protected void onDismissHook() {
    }

    /**
     * With no dialog, the listener is notified directly. Otherwise the fragment's dismiss reaches
     * notifyDismiss through the OnDismissListener attached in showDialog.
     */
    public void dismissDialog() {
        CompatShareDialogFragment compatShareDialogFragment = dialog;
        if (compatShareDialogFragment != null) {
            compatShareDialogFragment.dismiss();
        } else {
            notifyDismiss();
        }
    }

    protected void notifyDismiss() {
        DismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Nothing is shown when the context does not resolve to a FragmentActivity.
     */
    public void showFromContext(Context context) {
        FragmentActivity activity = ContextValidator.getActivity(context);
        if (activity != null) {
            showDialog(activity.getSupportFragmentManager());
        }
    }

    /**
     * Each call replaces the dialog field with a new fragment. The share option is set before
     * show, and both listeners are attached after it.
     */
    public void showDialog(FragmentManager fragmentManager) {
        this.dialog = createShareDialog();
        this.dialog.setShareOption(getShareOption());
        this.dialog.show(fragmentManager, this);
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                ShareDialogController.this.onDialogCancel(dialogInterface);
            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                ShareDialogController.this.onDialogDismiss(dialogInterface);
            }
        });
    }

    public void copyLink() {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareAsPoster(boolean flag) {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareToBrowser(Context context) {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareToEmail() {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    public void shareToMessage(boolean flag) {
        TextUtils.isEmpty(getContId2());
        dismissDialog();
    }

    private ShareListener createShareListener() {
        return new ShareListener() {
            @Override
            public void onStart() {
                ToastUtils.showToast(R.string.J2, context);
                ShareDialogController.this.releasePresenter();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                // The Context overload is used only when the platform name is the default value
                // and the call is on the main thread. Every other case uses the overload without a
                // context.
                if (CheckUtils.isDefaultValue(platform.getName()) && AppUtils.isMainThread()) {
                    ToastUtils.showToast(R.string.U2, context);
                } else {
                    ToastUtils.showToast(R.string.U2);
                }
                // The callback is optional. Without one, completion only shows the toast.
                if (callback != null) {
                    // report the shared platform after a short delay
                    RxHelper.delayMillis(300L, () -> notifyCallback(platform));
                }
                ShareDialogController.this.releasePresenter();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (CheckUtils.isDefaultValue(platform.getName()) && AppUtils.isMainThread()) {
                    ToastUtils.showToast(R.string.S2, context);
                } else {
                    ToastUtils.showToast(R.string.S2);
                }
                ShareDialogController.this.releasePresenter();
            }

            @Override
            public void onError(Platform platform, int i, Throwable th) {
                if (CheckUtils.isDefaultValue(platform.getName()) && AppUtils.isMainThread()) {
                    ToastUtils.showToast(R.string.T2, context);
                } else {
                    ToastUtils.showToast(R.string.T2);
                }
                ShareDialogController.this.releasePresenter();
            }

            // callback cannot be null here: this is scheduled only after a non-null check, and the
            // field is final.
            private void notifyCallback(Platform platform) {
                callback.onShared(platform.getName());
            }

            @Override
            public void onFinish() {
                ShareDialogController.this.releasePresenter();
            }
        };
    }

    /**
     * Subclasses override this to change the option handed to the dialog before it is shown.
     */
    protected ShareOption getShareOption() {
        return ShareOption.NORMAL;
    }

    protected abstract CompatShareDialogFragment createShareDialog();

    /**
     * Strings come from App.appContext, not from the context passed to the constructor.
     */
    public String getString(int i) {
        return App.appContext.getString(i);
    }

    public String getFormattedString(int i, Object... objArr) {
        return App.appContext.getString(i, objArr);
    }

    public void cancelShare() {
        dismissDialog();
    }

    public void closeShare() {
        dismissDialog();
    }
}
