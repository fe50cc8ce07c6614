/*
 * Shows a poster dialog whose pager holds the cover picture from ShareInfo and a local file, and
 * tracks which of the two the user is on. showLoading hides the cover and switches sharing off;
 * loadPoster then fills the pager and switches sharing back on. Each page change rewrites
 * currentPath, so getCurrentPath returns the picture to share. Touches on the pager go through
 * handleTouch, where a tap that does not move dismisses the dialog.
 */
package cn.daltefen.shrd.sharesdk.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.HorizontallyBannerViewPager;
import androidx.viewpager.widget.HorizontallyViewPager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ShareInfo;
import cn.daltefen.shrd.sharesdk.view.adapter.SpecialPosterAdapter;
import cn.daltefen.shrd.sharesdk.view.base.CompatShareDialogFragment;

import screen.ScreenUtils;

import java.io.File;

/*
 * CommonShareDialogFragment
 * 分享dialog
 * */

public class CommonShareDialogFragment extends CompatShareDialogFragment {
    public ImageView coverView;
    public HorizontallyBannerViewPager pager;
    public ProgressBar loadingView;
    /**
     * Path of the picture on the selected page: the cover path for page 0, and the file's path for
     * any later page.
     */
    protected String currentPath;
    private int currentPage;
    /**
     * Where the last ACTION_DOWN landed; handleTouch compares it exactly with the ACTION_UP
     * position.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Kept so that a later loadPoster can remove it before adding a new one.
     */
    private HorizontallyViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Attaches an empty argument Bundle.
     */
    public static CommonShareDialogFragment newInstance() {
        Bundle args = new Bundle();
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        pager = view.findViewById(R.id.n0);
        coverView = view.findViewById(R.id.Z6);
        loadingView = view.findViewById(R.id.Z9);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        setShareEnabled(false);
    }

    public void loadPoster(ShareInfo info, File file) {
        coverView.setVisibility(View.GONE);
        loadingView.setVisibility(View.INVISIBLE);
        String sharePath = info.getSpecialCoverPic();
        currentPath = info.getSpecialCoverPic();
        // Starts on the cover, matching the page 0 rule in the listener below.
        currentPage = 0;
        SpecialPosterAdapter specialPosterAdapter =
                new SpecialPosterAdapter(
                        requireContext(), sharePath, Uri.fromFile(file));
        specialPosterAdapter.setOnCloseListener(
                new SpecialPosterAdapter.OnCloseListener() {
                    @Override
                    public final void onClose() {
                        CommonShareDialogFragment.this.dismiss();
                    }

                });
        pager.setAdapter(specialPosterAdapter);
        // Drops the listener from an earlier call; otherwise each reload would add another one
        // that still writes the old paths.
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener =
                new HorizontallyViewPager.OnPageChangeListener() {
                    @Override
                    public final void onPageSelected(int position) {
                        currentPage = position;
                        // Example: selecting position 1 sets currentPath to file.getPath(), and
                        // swiping back to 0 restores the cover path.
                        if (position < 1) {
                            currentPath = sharePath;
                        } else {
                            currentPath = file.getPath();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                };
        pager.addOnPageChangeListener(pageChangeListener);
        // True only when the adapter has exactly one page; scrolling is then blocked and children
        // are clipped. With more pages, clipping is off so neighbouring pages can draw into the
        // padding, 30 dp apart through ScreenUtils.dpToPx.
        final boolean bool =
                specialPosterAdapter.getCount()
                        == 1;
        pager.setNoScroll(bool);
        pager.setClipToPadding(bool);
        pager.setClipChildren(bool);
        pager.setPageMargin(ScreenUtils.dpToPx(30.0F, requireContext()));
        // Replaces any earlier touch listener on the pager. handleTouch returns false except on a
        // still tap, so the pager keeps receiving swipes.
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
        // Exact float equality means any movement between down and up, even a fraction of a pixel,
        // counts as a swipe and leaves the dialog open.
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
    protected int getLayoutResId() {
        return R.layout.dialog_fragment_common_share;
    }

    /**
     * Index last reported by onPageSelected, or 0 right after loadPoster.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public String getCurrentPath() {
        return currentPath;
    }
}
