/*
 * Animates a view between its own bounds and another view's window bounds, in both directions. The
 * ValueAnimator methods, animateExpandToParent and animateExpandFromView, resize and move a view
 * by rewriting its FrameLayout.LayoutParams while cross-fading the two views. The view-Animation
 * methods, animateCollapseToView and animateZoomFromView, only transform how a view is drawn and
 * leave its layout as it is. Each one runs for 300 ms with a DecelerateInterpolator, and its
 * parallel animators all start together so they stay in step.
 */
package app.comment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import screen.ScreenUtils;

public abstract class ViewAnimations {

  /**
   * In animateExpandToParent the fraction runs from 1 to 0, so from fades in while to fades out.
   * The requestLayout call on to is what applies the size and margins that the other animators
   * write into to's params, because those setters do not request layout themselves.
   */
  private static void applyCrossFade(View from, View to, ValueAnimator animation) {
    float fraction = (Float) animation.getAnimatedValue();
    from.setAlpha(1 - fraction);
    to.setAlpha(fraction);
    to.requestLayout();
  }

  /**
   * Shrinks start, whose params must be FrameLayout.LayoutParams, from the screen width and its
   * parent's height at margin 0 to end's size and window position. Meanwhile end fades in and
   * start fades out. Window coordinates are used directly as margins. start becomes GONE when the
   * fade ends, before listener.onAnimationEnd runs.
   */
  public static void animateExpandToParent(
      View end, View start, Animator.AnimatorListener listener) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) start.getLayoutParams();

    ValueAnimator widthAnimator =
        ValueAnimator.ofInt(ScreenUtils.getScreenWidth(start.getContext()), end.getWidth());
    widthAnimator.addUpdateListener(animation -> setLayoutWidth(params, animation));
    widthAnimator.setInterpolator(new DecelerateInterpolator());
    widthAnimator.setDuration(300).start();

    ValueAnimator heightAnimator =
        ValueAnimator.ofInt(((View) start.getParent()).getHeight(), end.getHeight());
    heightAnimator.addUpdateListener(animation -> setLayoutHeight(params, animation));
    heightAnimator.setInterpolator(new DecelerateInterpolator());
    heightAnimator.setDuration(300).start();

    int[] endViewLocation = new int[2];
    end.getLocationInWindow(endViewLocation);

    ValueAnimator leftAnimator = ValueAnimator.ofInt(0, endViewLocation[0]);
    leftAnimator.addUpdateListener(animation -> setLeftMargin(params, animation));
    leftAnimator.setInterpolator(new DecelerateInterpolator());
    leftAnimator.setDuration(300).start();

    ValueAnimator topAnimator = ValueAnimator.ofInt(0, endViewLocation[1]);
    topAnimator.addUpdateListener(animation -> setTopMargin(params, animation));
    topAnimator.setInterpolator(new DecelerateInterpolator());
    topAnimator.setDuration(300).start();

    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
    alphaAnimator.addUpdateListener(animation -> applyCrossFade(end, start, animation));
    alphaAnimator.setInterpolator(new DecelerateInterpolator());
    // Only the start and end events reach listener.
    alphaAnimator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {
            if (listener != null) {
              listener.onAnimationStart(animator);
            }
          }

          @Override
          public void onAnimationEnd(Animator animator) {
            start.setVisibility(View.GONE);
            if (listener != null) {
              listener.onAnimationEnd(animator);
            }
          }

          @Override
          public void onAnimationCancel(Animator animator) {}

          @Override
          public void onAnimationRepeat(Animator animator) {}
        });
    alphaAnimator.setDuration(300).start();
  }

  private static void setTopMargin(FrameLayout.LayoutParams params, ValueAnimator topAnimator) {
    params.topMargin = (int) topAnimator.getAnimatedValue();
  }

  private static void setLayoutWidth(
      FrameLayout.LayoutParams params, ValueAnimator widthAnimator) {
    params.width = (int) widthAnimator.getAnimatedValue();
  }

  private static void setLayoutHeight(
      FrameLayout.LayoutParams params, ValueAnimator heightAnimator) {
    params.height = (int) heightAnimator.getAnimatedValue();
  }

  private static void setLeftMargin(
      FrameLayout.LayoutParams params, ValueAnimator leftAnimator) {
    params.leftMargin = (int) leftAnimator.getAnimatedValue();
  }

  /**
   * These make the same assignments as the four setters above and serve the animators of
   * animateExpandFromView.
   */
  private static void setLayoutWidthFrom(
      FrameLayout.LayoutParams params, ValueAnimator animator) {
    params.width = (int) animator.getAnimatedValue();
  }

  private static void setLayoutHeightFrom(
      FrameLayout.LayoutParams params, ValueAnimator animator) {
    params.height = (int) animator.getAnimatedValue();
  }

  private static void setLeftMarginFrom(
      FrameLayout.LayoutParams params, ValueAnimator animator) {
    params.leftMargin = (int) animator.getAnimatedValue();
  }

  private static void setTopMarginFrom(
      FrameLayout.LayoutParams params, ValueAnimator animator) {
    params.topMargin = (int) animator.getAnimatedValue();
  }

  /**
   * Here the fraction runs from 0 to 1, so start fades out and end fades in. The call
   * end.requestLayout applies the params changes made by the other four animators.
   */
  private static void applyCrossFadeReverse(View start, View end, ValueAnimator animation) {
    float fraction = (Float) animation.getAnimatedValue();
    start.setAlpha(1 - fraction);
    end.setAlpha(fraction);
    end.requestLayout();
  }

  /**
   * ValueAnimator.areAnimatorsEnabled exists from API 26 (O); older releases report true.
   */
  public static boolean areAnimationsEnabled() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return ValueAnimator.areAnimatorsEnabled();
    } else {
      return true;
    }
  }

  /**
   * Makes start appear to shrink, move onto end and fade out, using a view Animation. The scale
   * pivots at start's top-left, so together with the translation that corner lands on end's
   * top-left. For example, a start of 800x400 and an end of 200x100 give factors of 0.25 and 0.25.
   * With setFillAfter(false), start draws at its normal bounds again afterwards, so any hiding is
   * left to the listener.
   */
  public static void animateCollapseToView(
      View end, View start, Animation.AnimationListener anim) {
    // Cancels any running animation on start so the new set begins from an untransformed state.
    start.clearAnimation();

    ScaleAnimation scale =
        new ScaleAnimation(
            1f,
            end.getWidth() * 1.0f / start.getWidth(),
            1f,
            end.getHeight() * 1.0f / start.getHeight());

    int[] endViewLocation = new int[2];
    end.getLocationInWindow(endViewLocation);

    int[] startViewLocation = new int[2];
    start.getLocationInWindow(startViewLocation);

    Animation translate =
        new TranslateAnimation(
            0,
            endViewLocation[0] - startViewLocation[0],
            0,
            endViewLocation[1] - startViewLocation[1]);

    Animation alpha = new AlphaAnimation(1f, 0f);

    // Passing true makes the set's DecelerateInterpolator apply to all three child animations.
    AnimationSet set = new AnimationSet(true);
    set.addAnimation(scale);
    set.addAnimation(translate);
    set.addAnimation(alpha);
    set.setInterpolator(new DecelerateInterpolator());
    set.setAnimationListener(anim);
    set.setDuration(300);
    set.setFillAfter(false);
    start.startAnimation(set);
  }

  /**
   * Does the reverse of animateExpandToParent. It grows end's params from start's size and window
   * position to the screen width and the height of end's parent at margin 0, while start fades out
   * and end fades in. When listener is given, it is attached to the fade animator only.
   */
  public static void animateExpandFromView(
      View start, View end, Animator.AnimatorListener listener) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) end.getLayoutParams();

    ValueAnimator widthAnimator =
        ValueAnimator.ofInt(start.getWidth(), ScreenUtils.getScreenWidth(end.getContext()));
    widthAnimator.addUpdateListener(animation -> setLayoutWidthFrom(params, animation));
    widthAnimator.setInterpolator(new DecelerateInterpolator());
    widthAnimator.setDuration(300).start();

    ValueAnimator heightAnimator =
        ValueAnimator.ofInt(start.getHeight(), ((View) end.getParent()).getHeight());
    heightAnimator.addUpdateListener(animation -> setLayoutHeightFrom(params, animation));
    heightAnimator.setInterpolator(new DecelerateInterpolator());
    heightAnimator.setDuration(300).start();

    int[] startViewLocation = new int[2];
    start.getLocationInWindow(startViewLocation);

    ValueAnimator leftAnimator = ValueAnimator.ofInt(startViewLocation[0], 0);
    leftAnimator.addUpdateListener(animation -> setLeftMarginFrom(params, animation));
    leftAnimator.setInterpolator(new DecelerateInterpolator());
    leftAnimator.setDuration(300).start();

    ValueAnimator topAnimator = ValueAnimator.ofInt(startViewLocation[1], 0);
    topAnimator.addUpdateListener(animation -> setTopMarginFrom(params, animation));
    topAnimator.setInterpolator(new DecelerateInterpolator());
    topAnimator.setDuration(300).start();

    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
    alphaAnimator.addUpdateListener(animation -> applyCrossFadeReverse(start, end, animation));
    if (listener != null) {
      alphaAnimator.addListener(listener);
    }
    alphaAnimator.setInterpolator(new DecelerateInterpolator());
    alphaAnimator.setDuration(300).start();
  }

  /**
   * Draws end as if it were at start's size and window position, then scales and moves it back to
   * its own bounds without fading, and its layout never changes. For example, start at window
   * (100, 300) and end at (0, 0) begins offset by 100 and 300.
   */
  public static void animateZoomFromView(
      View start, View end, Animation.AnimationListener listener) {
    end.clearAnimation();

    ScaleAnimation scale =
        new ScaleAnimation(start.getWidth() * 1.0f / end.getWidth(), 1f,
                           start.getHeight() * 1.0f / end.getHeight(), 1f);

    int[] startViewLocation = new int[2];
    start.getLocationInWindow(startViewLocation);

    int[] endViewLocation = new int[2];
    end.getLocationInWindow(endViewLocation);

    Animation translate =
        new TranslateAnimation(startViewLocation[0] - endViewLocation[0], 0,
                               startViewLocation[1] - endViewLocation[1], 0);

    AnimationSet set = new AnimationSet(true);
    set.addAnimation(scale);
    set.addAnimation(translate);
    set.setInterpolator(new DecelerateInterpolator());
    set.setDuration(300);
    set.setFillAfter(false);
    if (listener != null) {
      set.setAnimationListener(listener);
    }
    end.startAnimation(set);
  }

  /**
   * Same as animateExpandFromView with no listener.
   */
  public static void animateExpandFromViewDefault(View start, View end) {
    animateExpandFromView(start, end, null);
  }
}
