package com.bratetia.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The small floating window a list's video goes on playing in when scrolled away. It moves down
 * with the list's refresh header while that is pulled.
 */
public class PPAutoTinyView extends FrameLayout {

    public PPAutoTinyView(Context context) {
        super(context);
    }

    public PPAutoTinyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPAutoTinyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onHeaderHeightChanged(int height) {
        setTranslationY(height);
    }
}
