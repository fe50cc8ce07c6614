/*
 * The bottom variant of BaseCommonOrderView, which differs only by returning R.layout.F6. The base
 * constructor inflates this layout and looks up the three order cards and the container in it, so
 * those ids must be present there.
 */
package cn.daltefen.shrd.ui.base.order.people.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;

/**
 * 功能描述：个人主页底部用户订阅视图
 */
public class PersonHomeBottomUserOrderView extends BaseCommonOrderView {

    public PersonHomeBottomUserOrderView(@NonNull Context context) {
        this(context, null);
    }

    public PersonHomeBottomUserOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHomeBottomUserOrderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected @LayoutRes int getLayout() {
        return R.layout.F6;
    }

}
