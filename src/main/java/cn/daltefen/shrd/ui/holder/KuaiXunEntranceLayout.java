/*
 * Rotates a list of texts in a vertical ticker. A posted runnable calls slideOut, which slides and
 * fades currentTextView up out of view and posts slideIn a little later, and slideIn moves
 * nextTextView up from below. slideIn's end calls scheduleNext, so each cycle posts the next one
 * switchInterval ms after the previous slide-in ends, for as long as the view stays attached.
 * Attaching to a window starts the schedule and detaching cancels it. textIndex rises by one per
 * cycle and picks a text modulo the list size.
 */
package cn.daltefen.shrd.ui.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * 快讯入口——Item
 */
public class KuaiXunEntranceLayout extends LinearLayout {
    // 间隔时间，单位是毫秒
    private final int switchInterval = 3000;
    // 动画时间，单位是毫秒
    private final int slideDuration = 500;
    /**
     * fadeDuration only times the start of the slide-in: 500 / 3L gives a delay of 166 ms after
     * the slide-out begins.
     */
    private final int fadeDuration = 500;

    // 存放文本的列表
    private final ArrayList textList = new ArrayList<>();
    // 当前文本的索引
    private int textIndex;

    // 声明一个runnable对象，用于定时切换文本
    private final Runnable switchRunnable = this::slideOut;

    public KuaiXunEntranceLayout(Context context) {
        super(context);
    }

    public KuaiXunEntranceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KuaiXunEntranceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These views and heightTextView are public and not assigned here, so they must be set before
     * the first slideOut runs.
     */
    public TextView currentTextView;
    public TextView nextTextView;

    // 提供文本高度的视图
    public TextView heightTextView;

    // 上移下一个文本到中间的动画
    private void slideIn(int height) {
        // 初始Y值为文本高度，结束Y值为0
        ValueAnimator slideInAnimator = ValueAnimator.ofInt(height, 0);
        // The int animator runs nextTextView from one text height below down to 0 under a
        // decelerating curve. For example, a 60 px text moves 60 → 0 over 500 ms, fast at first
        // and then slowing.
        slideInAnimator.addUpdateListener(this::updateNextY);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            // textIndex is raised before nextTextView is filled, so the incoming view shows the
            // entry after the one the outgoing view shows. With three texts and textIndex 4,
            // currentTextView shows 4 % 3 = 1 and nextTextView shows 5 % 3 = 2.
            @Override
            public void onAnimationStart(Animator animation) {
                // 更新索引
                textIndex++;
                setTextFromList(nextTextView);
            }

            // Rescheduling only when the slide-in ends leaves at most one pending switch from this
            // path and puts a full switchInterval of rest between cycles.
            @Override
            public void onAnimationEnd(Animator animation) {
                scheduleNext();
            }
        });
        // 入场减速插值器
        slideInAnimator.setInterpolator(new DecelerateInterpolator());
        slideInAnimator.setDuration(slideDuration);
        slideInAnimator.start();
    }

    // 上移当前文本到顶部的动画
    private void slideOut() {
        // Both slides use heightTextView's height rather than the height of the moving views.
        // Before layout, getHeight returns 0, so the texts swap without visible movement.
        int height = heightTextView.getHeight();
        // 初始Y值为0，结束Y值为负的文本高度
        ValueAnimator slideOutAnimator = ValueAnimator.ofInt(0, -height);
        slideOutAnimator.addUpdateListener(this::updateCurrentY);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            // When the exit starts, currentTextView is refreshed with the current index and
            // nextTextView is parked one height below. slideIn is then posted 166 ms later, so the
            // two slides overlap for the rest of the 500 ms exit.
            @Override
            public void onAnimationStart(Animator animation) {
                // 当前文本视图显示当前索引的文本
                setTextFromList(currentTextView);
                // 初始Y值为文本高度
                nextTextView.setY(height);
                postDelayed(() -> slideInDelayed(height), fadeDuration / 3L);
            }

            private void slideInDelayed(int height) {
                slideIn(height);
            }
        });
        // 出场加速插值器
        slideOutAnimator.setInterpolator(new AccelerateInterpolator());
        slideOutAnimator.setDuration(slideDuration);
        slideOutAnimator.start();
        // 文本渐变消失的动画
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        // The fade uses the same duration and interpolator as the slide, so currentTextView
        // reaches alpha 0 just as it reaches -height.
        fadeOutAnimator.addUpdateListener(this::updateCurrentAlpha);
        // 出场加速插值器
        fadeOutAnimator.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimator.setDuration(slideDuration);
        fadeOutAnimator.start();
    }

    public void scheduleNext() {
        // With zero or one text nothing is posted, so a single text stays still. Cancelling first
        // keeps the calls from attach and from the slide-in end from stacking two pending
        // switches.
        if (textList.size() > 1) { // 多余1个元素时滚动
            cancelScheduled();
            postDelayed(switchRunnable, switchInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelScheduled();
    }

    private void setTextFromList(TextView view) {
        // The index wraps by modulo; for example, textIndex 7 with four texts shows entry 3.
        // Entries are cast to CharSequence, so the list must hold CharSequence items.
        view.setText((CharSequence) textList.get(this.textIndex % textList.size()));
    }

    private void updateNextY(ValueAnimator animation) {
        nextTextView.setY((int) animation.getAnimatedValue());
    }

    private void updateCurrentY(ValueAnimator animation) {
        currentTextView.setY((int) animation.getAnimatedValue());
    }

    private void updateCurrentAlpha(ValueAnimator animation) {
        currentTextView.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * This removes only the posted switchRunnable. The delayed slideIn lambda posted from slideOut
     * is a separate callback, so a cycle already under way still runs to its end and calls
     * scheduleNext.
     */
    public void cancelScheduled() {
        removeCallbacks(switchRunnable);
    }
}
