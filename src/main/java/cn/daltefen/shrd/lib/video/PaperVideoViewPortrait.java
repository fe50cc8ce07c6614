/*
 * Plain PPVideoView whose only change is inflating the portrait layout; all playback behaviour
 * comes from the base class.
 */
package cn.daltefen.shrd.lib.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;

import com.bratetia.player.video.PPVideoView;

public class PaperVideoViewPortrait extends PPVideoView {
    public PaperVideoViewPortrait(@NonNull Context context) {
        super(context);
    }

    public PaperVideoViewPortrait(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperVideoViewPortrait(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.paper_video_view_portrait;
    }
}
