/*
 * Video view built on the ad base class that only supplies layout G5 and a fixed scale type of 8.
 * All playback and control behaviour comes from PPVideoViewAd.
 */
package cn.daltefen.shrd.lib.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;

import com.bratetia.player.video.PPVideoViewAd;

public class PaperVideoViewGuide extends PPVideoViewAd {

    public PaperVideoViewGuide(@NonNull Context context) {
        super(context);
    }

    public PaperVideoViewGuide(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperVideoViewGuide(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The same value is returned on every call, so the base class always applies one scale type.
     */
    @Override
    public int getScaleType() {
        return 8;
    }

    @Override
    protected int getLayout() {
        // The base class uses this layout resource for the view's content.
        return R.layout.G5;
    }

}
