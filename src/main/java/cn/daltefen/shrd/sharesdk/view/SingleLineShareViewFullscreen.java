/*
 * Same share row as its parent, inflated from R.layout.V5 instead. The override can be called from
 * the parent constructor because it returns only a constant.
 */
package cn.daltefen.shrd.sharesdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;

public class SingleLineShareViewFullscreen extends SingleLineShareView {
    public SingleLineShareViewFullscreen(Context context) {
        super(context);
    }

    public SingleLineShareViewFullscreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineShareViewFullscreen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.V5;
    }
}
