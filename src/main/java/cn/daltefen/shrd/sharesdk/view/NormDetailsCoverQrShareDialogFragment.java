/*
 * Extends the QR dialog with a pager, so the same sheet can show either one file alone or a pager
 * of a cover path and a file. showQr hides the pager, shows the file alone and sets pageIndex to
 * 1. loadPoster hides the single picture and fills the pager, keeping sharePath and pageIndex in
 * step with the selected page. Both modes switch sharing on once content is ready, and showLoading
 * switches it off.
 */
package cn.daltefen.shrd.sharesdk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.HorizontallyBannerViewPager;
import androidx.viewpager.widget.HorizontallyViewPager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.sharesdk.view.adapter.SpecialPosterAdapter;

import screen.ScreenUtils;

import java.io.File;

public class NormDetailsCoverQrShareDialogFragment extends CoverQrShareDialogFragment {
    public ImageView coverView;

    public ProgressBar progressView2;
    public HorizontallyBannerViewPager pager;
    /**
     * The selected pager position after loadPoster, or 1 after showQr; it tells whether sharePath
     * holds the first pager item or the file.
     */
    private int pageIndex;
    private float touchDownX;
    private float touchDownY;

    public static NormDetailsCoverQrShareDialogFragment newInstance2() {
        Bundle args = new Bundle();
        NormDetailsCoverQrShareDialogFragment fragment = new NormDetailsCoverQrShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Looked up with the same id on the same root as the parent's imageView, so both fields
        // refer to one view; progressView2 and progressView do the same.
        coverView = view.findViewById(R.id.Z6);
        progressView2 = view.findViewById(R.id.Z9);
        pager = view.findViewById(R.id.Ij);
    }

    @Override
    public void showLoading() {
        progressView2.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        setShareEnabled(false);
    }

    @Override
    public void showQr(File file) {
        progressView2.setVisibility(View.INVISIBLE);
        pager.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
        coverView.setImageURI(Uri.fromFile(file));
        setShareEnabled(true);
        sharePath = file.getPath();
        // 1 marks the file as the shared item, matching the pager rule where any position from 1
        // up shares the file.
        pageIndex = 1;
        ObjectAnimator oaX =
                ObjectAnimator.ofFloat(coverView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator oaY =
                ObjectAnimator.ofFloat(coverView, "scaleY", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oaX, oaY);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new OvershootInterpolator(1.3F));
        animatorSet.start();
    }

    /**
     * The parameter shadows the field, which is why the assignment below uses this.sharePath.
     */
    public void loadPoster(String sharePath, File file) {
        progressView2.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.GONE);
        this.sharePath = sharePath;
        pageIndex = 0;
        SpecialPosterAdapter specialPosterAdapter =
                new SpecialPosterAdapter(
                        requireContext(), sharePath, Uri.fromFile(file));
        specialPosterAdapter.setOnCloseListener(
                new SpecialPosterAdapter.OnCloseListener() {
                    @Override
                    public final void onClose() {
                        NormDetailsCoverQrShareDialogFragment.this.dismiss();
                    }
                });
        pager.setAdapter(specialPosterAdapter);
        pager.addOnPageChangeListener(
                new HorizontallyViewPager.OnPageChangeListener() {
                    @Override
                    public final void onPageSelected(int position) {
                        pageIndex = position;
                        // Example: selecting position 0 restores the sharePath passed in, and
                        // position 1 points the field at file.getPath(). The outer-class qualifier
                        // is needed because the parameter hides the field.
                        if (position < 1) {
                            NormDetailsCoverQrShareDialogFragment
                                    .this.sharePath = sharePath;
                        } else {
                            NormDetailsCoverQrShareDialogFragment.this.sharePath = file.getPath();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                });
        // Exactly one page disables scrolling and keeps clipping. More pages turn clipping off so
        // neighbours show at the sides, 30 dp apart.
        boolean bool =
                specialPosterAdapter.getCount()
                        == 1;
        pager.setNoScroll(bool);
        pager.setClipToPadding(bool);
        pager.setClipChildren(bool);
        pager.setPageMargin(ScreenUtils.dpToPx(30.0F, requireContext()));
        // handleTouch consumes only a tap that did not move; every other event returns false and
        // reaches the pager for swiping.
        pager.setOnTouchListener(
                (v, event) -> handleTouch(v, event));
        setShareEnabled(true);
    }

    // A tap that ends where it started closes the dialog.
    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        }
        // Exact float comparison, so a move of any size between down and up counts as a swipe and
        // keeps the dialog open.
        if (event.getAction() == MotionEvent.ACTION_UP
                && touchDownX == event.getX()
                && touchDownY == event.getY()) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected float getDimAmount() {
        return 0.7F;
    }

    @Override
    protected int getThemeResId() {
        return R.style.l;
    }

    @Override
    public String getSharePath() {
        return sharePath;
    }

    /**
     * Lets a caller tell whether sharePath refers to the first pager item (0) or to the file (1 or
     * more).
     */
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.I5;
    }

    @Override
    protected boolean useDefaultStyle() {
        return false;
    }

}
