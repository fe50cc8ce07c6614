/*
 * A concrete BaseCommonOrderView that only chooses R.layout.x. The base constructor inflates that
 * layout and binds the three cards from it, so the layout must contain the ids that bindViews
 * looks up.
 */
package cn.daltefen.shrd.ui.base.order.people.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;

public class CommonUserOrderView extends BaseCommonOrderView {

    public CommonUserOrderView(@NonNull Context context) {
        this(context, null);
    }

    public CommonUserOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonUserOrderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected @LayoutRes int getLayout() {
        return R.layout.x;
    }

}
