/*
 * Plays a three-page animated onboarding guide in which frame animations show the artwork. Two
 * ImageViews take turns. mAnimationSwitch plays a one-shot transition and, when its listener
 * reports the end, starts a looping or final animation on mAnimationHover. A callback posted about
 * one frame after each start hides the other view and locks the pager while a transition runs,
 * then unlocks it when a hover animation takes over. onPageSelected picks the animation from the
 * new page and the previous one in currentPage, and the skip button jumps to the last page through
 * skipRequested.
 */
package cn.daltefen.shrd.ui.splash.guide;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.GuideViewPager;
import androidx.viewpager.widget.ViewPager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.main.DoubleBackActivity;
import cn.daltefen.shrd.ui.splash.guide.adapter.NewGuidePagerAdapter;
import cn.daltefen.shrd.ui.splash.guide.indicator.NewViewPagerIndicator;

import com.gyf.immersionbar.BarHide;

import com.alibaba.android.arouter.facade.callback.NavCallback;

import com.alibaba.android.arouter.facade.Postcard;

import app.router.RouteBuilder;

import app.slideshow.FrameAnimator;

import storage.AppPrefs;

public class GuideAnimatorActivity extends DoubleBackActivity implements GuideViewPager.OnPageChangeListener {

    /**
     * Only the length drives the flow here: three entries give three pages, three indicator dots,
     * an offscreen limit of three and a last index of 2.
     */
    private static final int[] animationFrames = {
            R.color.E,
            R.color.E,
            R.color.E
    };


    public ImageView mAnimationHover;
    public ImageView mAnimationSwitch;
    public View mGuideSkip;
    public View mGuideClick;
    public GuideViewPager mGuideViewPager;
    public LinearLayout mLinearLayout;

    //是否滑动过 如果未滑动但已经到了最后一页 仍然滑动左划 将可以直接跳转主页
    private boolean scrollSettled;
    /**
     * Set by the skip button so that arriving on page 2 plays the final animation directly instead
     * of the page-three transition.
     */
    private boolean skipRequested;
    /**
     * Index of the page shown before the current selection; onPageSelected reads it before
     * overwriting it at the end.
     */
    private int currentPage;

    @Override
    protected void initImmersionBar() {
        mImmersionBar.navigationBarColor(R.color.f).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.g;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mAnimationHover = view.findViewById(R.id.A);
        mAnimationSwitch = view.findViewById(R.id.B);
        mGuideSkip = view.findViewById(R.id.B5);
        mGuideClick = view.findViewById(R.id.y5);
        mGuideViewPager = view.findViewById(R.id.C5);
        mLinearLayout = view.findViewById(R.id.A5);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
    }

    @Override
    public void onPageSelected(int position) {
        // Example: skipping from page 0 calls setCurrentItem(2), which arrives here with position
        // 2 and skipRequested true, so playPageThree runs and the flag is cleared.
        switch (position) {
            case 0:
                playPageOneIntro();
                break;
            case 1:
                if (currentPage == 0) {
                    playPageTwoToOne();
                } else if (currentPage == 2) {
                    playPageTwoToOne();
                }
                // Page 1 offers the skip button and hides the guide button; INVISIBLE keeps their
                // layout space.
                mGuideSkip.setVisibility(View.VISIBLE);
                mGuideClick.setVisibility(View.INVISIBLE);
                break;
            case 2:
                if (skipRequested) {
                    playPageThree();
                    skipRequested = false;
                } else {
                    playPageThreeToTwo();
                }
                break;
            default:
                break;
        }
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A fresh drag counts as not having changed pages until settling is reported.
                scrollSettled = false;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                //如果当前位置是最后已经是引导页最后一页 并且未滑动到当前位置 则进入主页
                if (mGuideViewPager.getCurrentItem() == animationFrames.length - 1 && !scrollSettled
                        && mAnimationSwitch.getVisibility() != View.VISIBLE) {
                    // Leaves only when the idle pager is on the last page, the gesture did not
                    // move pages and no transition is showing on mAnimationSwitch.
                    openMainActivity();
                }
                scrollSettled = true;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                scrollSettled = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAfterCreated(Bundle bundle) {
        super.onAfterCreated(bundle);
        setupPager();
        // Guide version 8 is recorded at creation, before the guide is completed.
        AppPrefs.setGuideVersion(8);
        mGuideClick.setOnClickListener(this::onGuideClick);
        mGuideSkip.setOnClickListener(this::onSkipClick);
        // The first page gets no page-selected callback when the pager starts, so its intro is
        // started here and currentPage is set to match.
        playPageOneIntro();
        currentPage = 0;
    }

    private void setupPager() {
        NewViewPagerIndicator viewPagerIndicator = new NewViewPagerIndicator(mGuideViewPager.getContext(), mGuideViewPager, mLinearLayout, animationFrames.length);
        mGuideViewPager.addOnPageChangeListener(viewPagerIndicator);
        NewGuidePagerAdapter adapter = new NewGuidePagerAdapter(animationFrames);
        mGuideViewPager.setAdapter(adapter);
        // Keeping all pages attached avoids rebuilding them when moving between pages.
        mGuideViewPager.setOffscreenPageLimit(animationFrames.length);
        mGuideViewPager.addOnPageChangeListener(this);
    }

    private void openMainActivity() {
        RouteBuilder.getInstance()
                .build("/main/MainActivity")
                .navigate(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard response) {
                        finish();
                    }
                });
    }

    private void onGuideClick(View view) {
        openMainActivity();
    }

    private void onSkipClick(View view) {
        skipRequested = true;
        // Calling setCurrentItem with the page already shown fires no onPageSelected, so the final
        // animation is played here and the flag cleared directly.
        if (mGuideViewPager.getCurrentItem() == 2) {
            skipRequested = false;
            playPageThree();
        } else {
            // From page 0 or 1 the jump goes through onPageSelected(2), which reads skipRequested.
            mGuideViewPager.setCurrentItem(2);
        }
    }

    // hides the other animation view once the new one has started
    private void onAnimationFinished(ImageView target) {
        // Example: starting a transition on mAnimationSwitch stops mAnimationHover, and
        // stopAnimation then disables pager scrolling; starting a hover animation stops
        // mAnimationSwitch and re-enables it.
        if (target == mAnimationSwitch) {
            stopAnimation(mAnimationHover);
        } else {
            stopAnimation(mAnimationSwitch);
        }
    }

    private void playAnimation(ImageView target, int arrayRes, int durationMs, boolean loop,
                               FrameAnimator.AnimationListener listener) {
        // The view's tag holds its current FrameAnimator, so a new animation on the same view
        // first pauses the previous one.
        Object tag = target.getTag();
        if (tag instanceof FrameAnimator) {
            ((FrameAnimator) tag).pause();
        }
        target.setVisibility(View.VISIBLE);
        int[] frames = loadFrameIds(arrayRes);
        // Per-frame time is the total duration divided by the frame count, using integer division.
        // Example: 3000 ms over 60 frames gives 50 ms per frame; an empty array keeps the whole
        // duration and avoids dividing by zero.
        int frameDuration = frames.length == 0 ? durationMs : (int) (durationMs / frames.length * 1.0);
        FrameAnimator animator = new FrameAnimator(target, frames, frameDuration, loop);
        animator.setListener(listener);
        target.setTag(animator);
        Runnable finishAction = () -> onAnimationFinished(target);
        // The other view is hidden one frame duration plus 10 ms after this call, for example 60
        // ms for the 50 ms frames above.
        target.postDelayed(finishAction, frameDuration + 10);
    }

    private void stopAnimation(ImageView target) {
        Object tag = target.getTag();
        if (tag instanceof FrameAnimator) {
            ((FrameAnimator) tag).pause();
        }
        target.setVisibility(View.GONE);
        target.setImageDrawable(null);
        // Clearing the drawable drops the last frame from the hidden view; scrolling is enabled
        // only when the view being stopped is mAnimationSwitch.
        mGuideViewPager.setCanScroll(target == mAnimationSwitch);
    }

    private void playPageOneLoop() {
        logPageEvent("Jun.Sheng", "playPageOne");
        // Loops page one's frames on the hover view, taking 1500 ms per pass, until another
        // animation replaces it.
        playAnimation(mAnimationHover, R.array.a, 1500, true, new FrameAnimator.AnimationListenerAdapter() {
        });
    }

    private void playPageOneIntro() {
        logPageEvent("Jun.Sheng", "playPageOne");
        // One-shot intro on the transition view; its end listener starts the page-one loop.
        playAnimation(mAnimationSwitch, R.array.b, 3000, false, new FrameAnimator.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd() {
                playPageOneLoop();
            }
        });
    }

    private void playPageTwoToOne() {
        logPageEvent("Jun.Sheng", "playPageTwoToOne");
        // Used for page 1 whether arriving from page 0 or page 2; this 4000 ms transition hands
        // over to the looping page-two animation when it ends.
        playAnimation(mAnimationSwitch, R.array.f, 4000, false, new FrameAnimator.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd() {
                playPageTwo();
            }
        });
    }

    private void playPageTwo() {
        logPageEvent("Jun.Sheng", "playPageTwo");
        playAnimation(mAnimationHover, R.array.e, 1800, true, new FrameAnimator.AnimationListenerAdapter() {
        });
    }

    private void playPageThreeToTwo() {
        logPageEvent("Jun.Sheng", "playPageThreeToTwo");
        // Transition into index 2; when it ends, playPageThree runs and shows the guide button.
        playAnimation(mAnimationSwitch, R.array.d, 2000, false, new FrameAnimator.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd() {
                playPageThree();
            }
        });
    }

    private void playPageThree() {
        logPageEvent("Jun.Sheng", "playPageThree");
        showGuideClick();
        mGuideSkip.setVisibility(View.INVISIBLE);
        // The 30 ms total makes this near-instant; the guide button has already been faded in and
        // the skip button hidden above.
        playAnimation(mAnimationHover, R.array.c, 30, false, new FrameAnimator.AnimationListenerAdapter() {
            // no-op
        });
    }

    private void logPageEvent(String tag, String message) {
    }

    private void showGuideClick() {
        mGuideClick.setVisibility(View.VISIBLE);
        // Fades the button from transparent to opaque over 500 ms, speeding up toward the end.
        Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        Interpolator interpolator = new AccelerateInterpolator();
        alphaAnimation.setInterpolator(interpolator);
        alphaAnimation.setDuration(500L);
        mGuideClick.startAnimation(alphaAnimation);
    }

    private int[] loadFrameIds(int arrayResId) {
        TypedArray frames = getResources().obtainTypedArray(arrayResId);
        int length = frames.length();
        int[] drawable = new int[length];
        for (int i = 0; i < length; i++) {
            // Entries that are not resource references come back as -1.
            drawable[i] = frames.getResourceId(i, -1);
        }
        // A TypedArray must be recycled after use, so the ids are copied out first.
        frames.recycle();
        return drawable;
    }
}
