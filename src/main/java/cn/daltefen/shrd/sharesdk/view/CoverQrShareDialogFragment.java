/*
 * Shows a single picture above a row of share targets. showLoading swaps the picture for a
 * progress bar and switches sharing off. showQr loads a file into the picture, records its path
 * for getSharePath, switches sharing on and pops the picture in with a scale animation.
 */
package cn.daltefen.shrd.sharesdk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.sharesdk.view.base.CompatShareDialogFragment;

import java.io.File;

public class CoverQrShareDialogFragment extends CompatShareDialogFragment {
    public ImageView imageView;
    public ProgressBar progressView;
    /** The poster image (imageView), under the name that the subclasses read. */
    public ImageView coverImageView;
    /** The whole sheet, whose height the subclasses compare with the poster's. */
    public View contentView;
    /**
     * Path of the item to share; null until something sets it.
     */
    protected String sharePath;

    public static CoverQrShareDialogFragment newInstance() {
        Bundle args = new Bundle();
        CoverQrShareDialogFragment fragment = new CoverQrShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        imageView = (ImageView) view.findViewById(R.id.Z6);
        progressView = (ProgressBar) view.findViewById(R.id.Z9);
        coverImageView = imageView;
        contentView = view;
    }

    /** Shows the row of share targets and lets it share, or hides it. */
    public void setButtonsVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so the row keeps its space and the layout does not
        // shift.
        shareView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        setShareEnabled(visible);
    }

    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the picture's space reserved while the progress bar shows.
        imageView.setVisibility(View.INVISIBLE);
        setShareEnabled(false);
    }

    public void showQr(File file) {
        progressView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageURI(Uri.fromFile(file));
        setShareEnabled(true);
        sharePath = file.getPath();
        // Scales from 0 to full size on both axes together over 500 ms. The overshoot tension of
        // 1.3 makes the picture briefly grow past full size before it settles.
        ObjectAnimator oaX =
                ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator oaY =
                ObjectAnimator.ofFloat(imageView, "scaleY", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oaX, oaY);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new OvershootInterpolator(1.3F));
        animatorSet.start();
    }

    @Override
    protected float getDimAmount() {
        return 0.7F;
    }

    @Override
    protected int getThemeResId() {
        return R.style.l;
    }

    public String getSharePath() {
        return sharePath;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.Q5;
    }

    @Override
    protected boolean useDefaultStyle() {
        return false;
    }

    /**
     * setPadding takes pixels, so the 40 side insets are not scaled by screen density.
     */
    public void applyPadding() {
        imageView.setPadding(40, 0, 40, 0);
    }
}
