/*
 * Runs a swipeable onboarding pager of three images and leaves for the main screen either on the
 * guide button or on a left swipe past the last page. onAfterCreated sets up the pager, records
 * guide version 8 in AppPrefs and installs a pre-draw hook. That hook sizes the indicator
 * container from the first image's drawn height and then attaches a ViewPagerIndicator.
 * onPageScrollStateChanged tracks in hasScrolled whether the latest gesture actually moved between
 * pages, and an idle state on the last page after a gesture that did not move triggers navigation.
 * This activity finishes only once routing has arrived.
 */
package cn.daltefen.shrd.ui.splash.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.main.DoubleBackActivity;
import cn.daltefen.shrd.ui.splash.guide.adapter.GuidePagerAdapter;
import cn.daltefen.shrd.ui.splash.guide.indicator.ViewPagerIndicator;

import com.gyf.immersionbar.BarHide;

import com.alibaba.android.arouter.facade.callback.NavCallback;

import com.alibaba.android.arouter.facade.Postcard;

import app.router.RouteBuilder;

import storage.AppPrefs;

import listener.PreDrawListener;

public class GuideActivity extends DoubleBackActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page order and count come from this array; its length also gives the last index checked when
     * idle and the indicator's dot count.
     */
    private static final int[] pageImages = {R.drawable.w,
            R.drawable.y,
            R.drawable.x};

    public LinearLayout mLinearLayout;
    public TextView mGuideClick;
    public ViewPager mGuideViewPager;
    //是否滑动过 如果未滑动但已经到了最后一页 仍然滑动左划 将可以直接跳转主页
    private boolean hasScrolled;

    @Override
    protected void initImmersionBar() {
        mImmersionBar.navigationBarColor(R.color.f).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.f;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mGuideClick = view.findViewById(R.id.y5);
        mGuideViewPager = view.findViewById(R.id.C5);
        mLinearLayout = view.findViewById(R.id.A5);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A new drag counts as not having moved pages until settling is reported.
                hasScrolled = false;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                //如果当前位置是最后已经是引导页最后一页 并且未滑动到当前位置 则进入主页
                if (mGuideViewPager.getCurrentItem() == pageImages.length - 1 && !hasScrolled) {
                    // Example: on index 2 of 3, a left drag has no page to go to, so the state
                    // goes from dragging to idle with no settling step and hasScrolled is still
                    // false here.
                    openMainActivity();
                }
                // Set after the check, so a later idle reached without a fresh drag does not
                // trigger navigation.
                hasScrolled = true;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                // Settling means the pager is animating to a page, so the gesture counts as a move
                // and the idle that follows won't navigate.
                hasScrolled = true;
                break;
        }
    }

    @Override
    protected void onAfterCreated(Bundle bundle) {
        super.onAfterCreated(bundle);
        setupPager();
        // The guide version is stored as soon as the screen is created, before the user finishes
        // or skips the guide.
        AppPrefs.setGuideVersion(8);
        mGuideClick.setOnClickListener(this::onGuideClick);
        mGuideViewPager.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(mGuideViewPager, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Only the first pager child is measured; the indicator is not created until it is
                // an ImageView whose drawable exists.
                View image = mGuideViewPager.getChildAt(0);
                if (image != null && image instanceof ImageView) {
                    Drawable drawable = ((ImageView) image).getDrawable();
                    if (drawable != null) {
                        int imageHeight = image.getHeight();
                        int drawableHeight = drawable.getIntrinsicHeight();
                        ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        // Half the gap between the view height and the image's intrinsic height,
                        // plus 40/560 of the image height. Example: a 1920 px view showing a 1120
                        // px image gives 400 + 80 = 480 px.
                        layoutParams.height = (int) ((imageHeight - drawableHeight) / 2 + drawableHeight * (40.0f / 560.0f));
                        mLinearLayout.setLayoutParams(layoutParams);
                        // The indicator is built only here, after the container has its height,
                        // and it joins this activity as a second page-change listener.
                        ViewPagerIndicator viewPagerIndicator = new ViewPagerIndicator(mGuideViewPager.getContext(), mGuideViewPager, mLinearLayout, pageImages.length);
                        mGuideViewPager.addOnPageChangeListener(viewPagerIndicator);
                        return true;
                    }
                }
                // Returned while the image or its drawable is missing, so no indicator exists yet
                // on that pass.
                return false;
            }
        }));
    }

    private void setupPager() {
        GuidePagerAdapter adapter = new GuidePagerAdapter(pageImages);
        mGuideViewPager.setAdapter(adapter);
        mGuideViewPager.addOnPageChangeListener(this);
    }

    private void openMainActivity() {
        RouteBuilder.getInstance()
                .build("/main/MainActivity")
                .navigate(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard response) {
                        // Finishing only on arrival keeps the guide open until routing to the main
                        // screen has gone through.
                        finish();
                    }
                });
    }

    private void onGuideClick(View view) {
        openMainActivity();
    }
}
