/*
 * Places child views over a scrolled page and hands video playback between an inline card and a
 * floating bar player. The constructor inflates the layout, binds views and makes videoView hide
 * the bar whenever it returns to normal or resets. The scroll owner calls offsetChildren; each
 * child except the bar is placed from topMargin and its stored offset, and each child tagged with
 * a ContVideoViewHolder passes through updateVideoState. TinyViewCallback hears each show and
 * hide.
 */
package cn.daltefen.shrd.ui.post.news.base.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.BetterNestedScrollView;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.R;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewAuto;

import storage.AppPrefs;
import click.ClickUtils;

public class MediaSuspendView extends FrameLayout {
    protected TinyViewCallback callback;
    protected View closeView;
    /**
     * Base y added to every child; changes go through setWebTopMargin so that children already
     * placed move with it.
     */
    private int topMargin;

    public PPVideoViewAuto videoView;

    public TextView titleView;

    public View suspendBar;
    private BetterNestedScrollView scrollView;

    public MediaSuspendView(Context context) {
        this(context, null);
    }

    public MediaSuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaSuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Checks the current state first so that onHide fires once per transition; INVISIBLE keeps the
     * bar's layout space.
     */
    private void hideTinyView() {
        if (suspendBar.getVisibility()!=View.INVISIBLE) {
            if (callback != null) {
                callback.onHide();
            }
            suspendBar.setVisibility(INVISIBLE);
        }
    }
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.i, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(view, new FrameLayout.LayoutParams(-1, -2));
        bindViews(view);

        // The listener casts the player to PPVideoView and hides the bar whenever the floating
        // player returns to normal.
        videoView.addPlayListener(new PPVideoView.PlayListenerAdapter() {
            @Override
            public void onNormal(IPlayerView player) {
                onNormal2((PPVideoView) player);
            }

            @Override
            public void onNormal2(PPVideoView player) {
                hideTinyView();
            }
        });
        // Reset also hides the bar, which is how the close button ends up hiding it.
        videoView.setOnResetListener(this::hideTinyView);
    }

    private boolean isSuspendView(View view) {
        return view == suspendBar;
    }


    private void onViewClick(View view) {
        onCloseClick(view);
    }

    private void showTinyView() {
        if (suspendBar.getVisibility() != View.VISIBLE) {
            if (callback != null) {
                callback.onShow();
            }
            suspendBar.setVisibility(View.VISIBLE);
        }
    }

    private void updateVideoState(ContVideoViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        PPVideoView player = viewHolder.videoCard;
        boolean playInTop = AppPrefs.isVideoTiny();
        // Example: with tiny mode on, item height 600 and this view 1200 tall, top is 500 and
        // bottom is 1100, so the item counts as gone at y -500 or less or at y 1100 or more; with
        // tiny mode off the limits are 600 and 1200.
        int top = itemView.getHeight();
        if (playInTop) {
            top = top * 5 / 6;
        }
        int bottom = getHeight();
        if (playInTop) {
            bottom = bottom - itemView.getHeight() / 6;
        }
        if (-itemView.getY() >= top || itemView.getY() >= bottom) {
            // Only an inline player that is preparing, started or paused is handed off or stopped.
            if (player.isPreparing() || player.isStarted() || player.isPausedState()) {
                if (playInTop) {
                    player.copyStateTo(videoView);
                    showTinyView();
                    suspendBar.bringToFront();
                    titleView.setText(viewHolder.getText());
                } else {
                    player.reset();
                }
            }
        } else if (videoView.isSameVideo(player)&& (videoView.isPreparing() || videoView.isStarted() || videoView.isPausedState())) {
            videoView.copyStateTo(player);
            hideTinyView();
        }
    }

    public void bindViews(View view) {
        videoView = view.findViewById(R.id.E);
        titleView = view.findViewById(R.id.Q);
        suspendBar = view.findViewById(R.id.a0);
        closeView = view.findViewById(R.id.P);
        closeView.setOnClickListener(this::onViewClick);
    }

    protected float getViewOffset(View view) {
        // The offset is a float stored as a tag under the wg id; a missing tag means 0.
        Object tag = view.getTag(cn.daltefen.shrd.R.id.wg);
        return tag != null ? (float) tag : 0.0F;
    }

    /**
     * Example: topMargin 100, stored offset 400 and scrollY 250 put the child at y 250.
     */
    public void offsetChildren(int scrollY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isSuspendView(child)) {
                float y = topMargin + getViewOffset(child) - scrollY;
                child.setY(y);
                if (child.getTag() instanceof ContVideoViewHolder) {
                    updateVideoState((ContVideoViewHolder) child.getTag());
                }
            }
        }
    }

    public void onCloseClick(View view) {
        // Fast repeat clicks on the same id are ignored; the reset then hides the bar through the
        // reset listener.
        if (!ClickUtils.isFastClick(view.getId())) {
            videoView.reset();
        }
    }

    public void setScrollView(BetterNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setTinyViewCallback(TinyViewCallback callback) {
        this.callback = callback;
    }

    public void setWebTopMargin(int topMargin) {
        if (this.topMargin != topMargin) {
            // Shifts current positions by the change instead of recomputing them from offsets:
            // going from 100 to 140 gives diff -40, which moves a child at y 250 to 290.
            int diff = this.topMargin - topMargin;
            this.topMargin = topMargin;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isSuspendView(child)) {
                    float y = child.getY() - diff;
                    child.setY(y);
                    if (child.getTag() instanceof ContVideoViewHolder) {
                        updateVideoState((ContVideoViewHolder) child.getTag());
                    }
                }
            }
        }
    }

    public interface TinyViewCallback {
        void onHide();

        void onShow();
    }
}
