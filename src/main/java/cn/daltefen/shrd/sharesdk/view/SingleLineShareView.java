/*
 * A LinearLayout of share entries that forwards each tap to a ShareDialogController set through
 * setShareType. Construction inflates the layout named by getLayoutRes and binds eight entries.
 * Before calling the matching controller method, each click passes the canClick hook, a fast-click
 * check keyed by the entry's id, and a null check on the controller. When the view is inflated
 * from XML outside edit mode, it greys out entries whose apps are not installed.
 */
package cn.daltefen.shrd.sharesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.daltefen.shrd.share.ShareHelper;

import cn.daltefen.shrd.R;

import app.toast.ActivityStack;

import share.ShareDialogController;

import click.ClickUtils;

public class SingleLineShareView extends LinearLayout {

    /**
     * Null until setShareType is called; until then every click is silently dropped.
     */
    protected ShareDialogController shareHandler;

    protected View wechatView;

    protected View momentView;

    protected View weiboView;

    protected View qzoneView;

    protected View qqView;

    protected View copyView;

    protected View linkView;

    protected View saveView;

    public SingleLineShareView(Context context) {
        this(context, null);
    }

    public SingleLineShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is always inflated during construction.
     */
    public SingleLineShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutRes runs from this constructor, before any subclass fields are initialised, so
        // an override must return a value that does not depend on them.
        inflateLayout();
    }

    private void inflateLayout() {
        // With attachToRoot true, the inflated views are added to this layout and inflate returns
        // this view itself, so bindViews searches inside it.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, true);
        bindViews(view);
    }

    protected int getLayoutRes() {
        return R.layout.U5;
    }

    /**
     * All eight ids must exist in the inflated layout, since each lookup result is used at once
     * for setOnClickListener.
     */
    public void bindViews(View inflateView) {
        wechatView = inflateView.findViewById(R.id.lk);
        momentView = inflateView.findViewById(R.id.M1);
        weiboView = inflateView.findViewById(R.id.ok);
        qzoneView = inflateView.findViewById(R.id.Sd);
        qqView = inflateView.findViewById(R.id.Jd);
        copyView = inflateView.findViewById(R.id.lg);
        linkView = inflateView.findViewById(R.id.X2);
        saveView = inflateView.findViewById(R.id.Ld);
        wechatView.setOnClickListener(this::onWechatClick);
        momentView.setOnClickListener(this::onMomentClick);
        weiboView.setOnClickListener(this::onWeiboClick);
        qzoneView.setOnClickListener(this::onQzoneClick);
        qqView.setOnClickListener(this::onQqClick);
        copyView.setOnClickListener(this::onCopyClick);
        linkView.setOnClickListener(this::onLinkClick);
        saveView.setOnClickListener(this::onSaveClick);
    }

    private void onWechatClick(View v) {
        shareToWechat();
    }

    private void onMomentClick(View v) {
        shareToMoment();
    }

    private void onWeiboClick(View v) {
        shareToWeibo();
    }

    private void onQzoneClick(View v) {
        shareToQzone();
    }

    private void onQqClick(View v) {
        shareToQq();
    }

    private void onCopyClick(View v) {
        copyLink();
    }

    private void onLinkClick(View v) {
        shareLink();
    }

    private void onSaveClick(View v) {
        saveImage();
    }

    /**
     * All entry methods share this pattern. canClick is checked first, then ClickUtils.isFastClick
     * with this entry's id, which drops the call when it returns true, and then the controller is
     * called if one is set. Because these methods are public, they can also be called directly,
     * whether or not the view is enabled.
     */
    public void shareToWechat() {
        if (!canClick()) {
            return;
        }
        if (ClickUtils.isFastClick(R.id.lk)) {
            return;
        }
        if (shareHandler != null) {
            shareHandler.shareToWechat();
        }
    }

    public void shareToMoment() {
        if (!canClick()) {
            return;
        }
        if (ClickUtils.isFastClick(R.id.M1)) {
            return;
        }
        if (shareHandler != null) {
            shareHandler.shareToWechatMoments(false);
        }
    }

    public void shareToWeibo() {
        if (!canClick()) {
            return;
        }
        if (ClickUtils.isFastClick(R.id.ok)) {
            return;
        }
        if (shareHandler != null) {
            shareHandler.shareToWeibo(this.getContext());
        }
    }

    public void shareToQzone() {
        if (!canClick()) {
            return;
        }
        if (ClickUtils.isFastClick(R.id.Sd)) {
            return;
        }
        if (shareHandler != null) {
            shareHandler.shareToQzone(false);
        }
    }

    public void shareToQq() {
        if (!canClick()) {
            return;
        }
        if (ClickUtils.isFastClick(R.id.Jd)) {
            return;
        }
        if (shareHandler != null) {
            shareHandler.shareToQQ();
        }
    }

    public void copyLink() {
        if (!canClick()) {
            return;
        }
        if (ClickUtils.isFastClick(R.id.lg)) {
            return;
        }
        if (shareHandler != null) {
            shareHandler.copyLink();
        }
    }

    public void shareLink() {
        if (!canClick()) {
            return;
        }
        if (ClickUtils.isFastClick(R.id.X2)) {
            return;
        }
        if (shareHandler != null) {
            // The link entry (X2) goes to shareToBrowser, while the copy entry (lg) calls
            // copyLink.
            shareHandler.shareToBrowser(this.getContext());
        }

    }

    public void saveImage() {
        if (!canClick()) {
            return;
        }
        if (ClickUtils.isFastClick(R.id.Ld)) {
            return;
        }
        if (shareHandler != null) {
            // Saving maps to shareAsPoster(false) on the controller.
            shareHandler.shareAsPoster(false);
        }

    }

    public void updateSaveVisibility(boolean isVisible) {
        findViewById(R.id.Ld).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.be)).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Keeps the layout editor preview from running the app lookups.
        if (isInEditMode()) {
            return;
        }
        // A subclass can return false from isCheckInstalled to skip the greying out.
        if (isCheckInstalled()) {
            checkInstalledApps();
        }
    }

    protected boolean isCheckInstalled() {
        return true;
    }

    // Greys out the WeChat and QQ entries when the matching app is not installed.
    private void checkInstalledApps() {
        // Set once any package in the QQ list is installed; an empty list leaves it false and
        // disables both Jd and Sd.
        boolean blah = false;
        if (!ActivityStack.isAppInstalled("com.tencent.mm")) {
            // The entries lk and M1 both depend on this single package check.
            disableViews(R.id.lk, R.id.M1);
        } else {
            enableViews(R.id.lk, R.id.M1);
        }
        for (String s : ShareHelper.Companion.getQqPackages()) {
            if (ActivityStack.isAppInstalled(s)) {
                blah = true;
            }
        }
        if (!blah) {
            disableViews(R.id.Jd, R.id.Sd);
        } else {
            enableViews(R.id.Jd, R.id.Sd);
        }
    }


    /**
     * A disabled view gets no clicks from touch. For a ViewGroup the first child is also faded to
     * half opacity, so such an entry needs at least one child.
     */
    private void disableViews(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            view.setEnabled(false);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).getChildAt(0).setAlpha(0.5f);
            }
        }
    }

    /**
     * Mirror of disableViews; it restores full opacity on the first child.
     */
    private void enableViews(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            view.setEnabled(true);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).getChildAt(0).setAlpha(1.0f);
            }
        }
    }

    /**
     * Hook checked before every share action; returning false blocks them all.
     */
    protected boolean canClick() {
        return true;
    }

    /**
     * Stores the controller that every entry forwards to; passing null turns the entries into
     * no-ops.
     */
    public void setShareType(ShareDialogController shareHandler) {
        this.shareHandler = shareHandler;
    }

}
