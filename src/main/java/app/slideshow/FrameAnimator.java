/*
 * Plays a frame-by-frame animation on an ImageView by posting one task per frame to the view. Each
 * showFrame call displays its frame, fires listener events and schedules the next frame, so the
 * chain runs until a non-looping animation reaches its last frame or pause removes the pending
 * task.
 */
package app.slideshow;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

public class FrameAnimator {

    private final ImageView imageView;
    private int[] frameResIds;
    private List frames;
    private AnimationListener listener;
    private int frameDuration;
    private final int lastIndex;

    private Runnable frameTask;
    private long lastFrameTime;
    private int state;
    private int pendingFrame;
    private boolean paused;

    private boolean loop;

    public interface AnimationListener {
        void onStart();

        void onLoop();

        void onAnimationEnd();
    }

    /**
     * frameResIds must hold at least one id, since frame 0 is scheduled at once; that frame is
     * posted rather than shown inline, so a listener set right after construction on the same
     * thread receives onStart.
     */
    public FrameAnimator(ImageView imageView, int[] frameResIds, int frameDuration,
            boolean loop) {
        this.imageView = imageView;
        this.frameResIds = frameResIds;
        this.frameDuration = frameDuration;
        this.lastIndex = frameResIds.length - 1;
        this.loop = loop;
        scheduleFrame(0);
    }

    private void showFrame(int index) {
        lastFrameTime = System.currentTimeMillis();
        int nextIndex = index;
        // While paused, the frame is not shown; its index is kept in pendingFrame and nothing
        // further is scheduled.
        if (paused) {
            state = 4;
            pendingFrame = nextIndex;
            return;
        }
        // onStart fires whenever frame 0 shows, so each loop restart fires it again.
        if (index == 0 && listener != null) {
            listener.onStart();
        }

        // A non-null frames list takes precedence over the resource ids.
        if (frames != null) {
            imageView.setImageDrawable((Drawable) frames.get(nextIndex));
        } else {
            imageView.setImageResource(frameResIds[nextIndex]);
        }

        if (nextIndex == lastIndex) {
            if (loop) {
                if (listener != null) {
                    listener.onLoop();
                }
                scheduleFrame(0);
            } else if (listener != null) {
                listener.onAnimationEnd();
            }
        } else {
            scheduleFrame(nextIndex + 1);
        }
    }

    private void scheduleFrame(int index) {
        frameTask = () -> showFrame(index);
        long delayMs = 0;
        // Elapsed time is measured from when showFrame stamped lastFrameTime: with frameDuration
        // 100, 30 ms elapsed posts after 70 ms and 150 ms elapsed posts at once; before any frame
        // it counts as 0, so frame 0 waits the full duration.
        if (lastFrameTime == 0) {
            delayMs = 0;
        } else {
            delayMs = System.currentTimeMillis() - lastFrameTime;
        }
        // The time already spent since the last frame is taken off the frame duration
        imageView.postDelayed(frameTask,
                delayMs <= frameDuration ? frameDuration - delayMs : 0);
    }

    public void pause() {
        paused = true;
        imageView.removeCallbacks(frameTask);
    }

    public static abstract class AnimationListenerAdapter implements AnimationListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoop() {

        }

        @Override
        public void onAnimationEnd() {

        }
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }
}
