/*
 * Shows a share image from a file in a dialog whose container scales in, and closes the dialog on
 * taps. onInitViews waits for the base class to bind its views, then finds this layout's views and
 * routes every click to dismissSafely. showQr loads the file uncached and hands
 * updateRefreshEnabled to the request as its placeholder callback, which stops pulling both ways
 * when the content outgrows the scaled image plus its margins.
 */
package cn.daltefen.shrd.sharesdk.view.hotList;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.sharesdk.view.CoverQrShareDialogFragment;
import cn.daltefen.shrd.smartrefresh.footer.EmptyFooterView;
import cn.daltefen.shrd.smartrefresh.header.EmptyHeaderView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;

import click.ClickUtils;
import image.ImageLoader;
import app.imagerequest.ImageRequestOptions;

public class HotSearchShareDialogFragment extends CoverQrShareDialogFragment {
    public SmartRefreshLayout refreshLayout;

    public ViewGroup containerLayout;

    protected View closeButton;

    protected View saveButton;

    /**
     * Only disables pulling and never turns it back on. It returns early without a drawable, and
     * the cast requires the image view to be inside a LinearLayout.
     */
    private void updateRefreshEnabled() {
        LinearLayout.LayoutParams imageViewLp = (LinearLayout.LayoutParams) coverImageView.getLayoutParams();
        Drawable imageDrawable = coverImageView.getDrawable();
        if (imageDrawable == null) {
            return;
        }
        int imageSourceWidth = imageDrawable.getIntrinsicWidth();
        int imageSourceHeight = imageDrawable.getIntrinsicHeight();
        int imageViewWidth = coverImageView.getMeasuredWidth();
        // The image height at the view's width: a 1080x2400 source in a 540 px view gives 540 /
        // 1080 * 2400 = 1200. With 20 px margins the limit is 1240, so content of 1300 turns both
        // directions off.
        float imageViewContentHeight = imageViewWidth * 1f / imageSourceWidth * imageSourceHeight;

        if (getContentHeight() > imageViewContentHeight + imageViewLp.topMargin + imageViewLp.bottomMargin) {
            // no more refresh
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Returns 0 before contentView is measured, so a check made then disables nothing.
     */
    public int getContentHeight() {
        return contentView.getMeasuredHeight();
    }

    /**
     * Super runs first so the base views exist. A missing id would leave a null view, and the
     * listener call would then throw.
     */
    @Override
    public void onInitViews(View root) {
        super.onInitViews(root);
        refreshLayout = root.findViewById(R.id.ke);
        containerLayout = root.findViewById(R.id.S2);
        closeButton = root.findViewById(R.id.Z6);
        saveButton = root.findViewById(R.id.Oe);

        closeButton.setOnClickListener(this::onCloseClicked);
        refreshLayout.setOnClickListener(this::onRefreshLayoutClicked);
        saveButton.setOnClickListener(this::onSaveClicked);
    }

    /**
     * Needs refreshLayout from onInitViews. With the empty header and footer, a drag shows no
     * indicator.
     */
    @Override
    protected void onSetupRefresh(Bundle savedInstanceState) {
        super.onSetupRefresh(savedInstanceState);
        refreshLayout.setRefreshHeader(new EmptyHeaderView(getContext()));
        refreshLayout.setRefreshFooter(new EmptyFooterView(getContext()));
        refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void showQr(File qrFile) {
        super.showQr(qrFile);
        // Neither the disk cache nor the memory cache is used, so a file rewritten at an earlier
        // path is read again rather than reused.
        RequestOptions requestOptions = new ImageRequestOptions()
                .setFadeIn(true)
                .applyTransformation(14)
                .setPlaceholderCallback(this::updateRefreshEnabled)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        ImageLoader.getInstance().load(qrFile.getPath(), coverImageView, (ImageRequestOptions) requestOptions);

        // anim
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(containerLayout, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(containerLayout, "scaleY", 0, 1);
        // Both axes scale from 0 to 1 together over 500 ms. Tension 1.3 overshoots slightly past
        // full size, then the container settles.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new OvershootInterpolator(1.3f));
        animatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.R5;
    }

    /**
     * Skips the tap when ClickUtils.isFastClick flags it. Otherwise dismiss is posted to the
     * view's queue, so it runs after the current click dispatch completes.
     */
    public void dismissSafely(View clickedView) {
        if (ClickUtils.isFastClick(clickedView)) {
            return;
        }
        clickedView.post(this::dismiss);
    }

    private void onCloseClicked(View closeView) {
        dismissSafely(closeView);
    }

    private void onRefreshLayoutClicked(View refreshLayout) {
        dismissSafely(refreshLayout);
    }

    private void onSaveClicked(View saveView) {
        dismissSafely(saveView);
    }
}
