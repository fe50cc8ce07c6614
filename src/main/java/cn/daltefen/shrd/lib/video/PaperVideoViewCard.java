/*
 * Card-sized video view that switches itself to fullscreen when its start button is clicked. The
 * switch is skipped if the view is already fullscreen or playback has finished. clickStart runs
 * the inherited start handling first and then calls prepareVideoView, so subclasses can narrow the
 * switch by overriding that one method.
 */
package cn.daltefen.shrd.lib.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.player.video.PPVideoViewCard;

public class PaperVideoViewCard extends PPVideoViewCard {

    public PaperVideoViewCard(@NonNull Context context) {
        super(context);
    }

    public PaperVideoViewCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperVideoViewCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaperVideoViewCard(Context context, AttributeSet attrs, int defStyleAttr, boolean inner) {
        super(context, attrs, defStyleAttr, inner);
    }

    @Override
    public void clickStart() {
        super.clickStart();
        prepareVideoView();
    }

    /**
     * Both checks must be false before enterFullscreen is called. For example, with
     * fullscreen=false and finished=false the view enters fullscreen; if either is true, the view
     * stays as it is.
     */
    protected void prepareVideoView() {
        if (!isFullscreen() && !isPlaybackFinished()) {
            enterFullscreen();
        }
    }
}
