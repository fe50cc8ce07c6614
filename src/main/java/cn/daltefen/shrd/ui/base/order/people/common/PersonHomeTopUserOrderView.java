/*
 * The top variant of BaseCommonOrderView, which differs only by returning R.layout.G6. The
 * inherited constructor inflates it at construction and binds the card fields from it, so the
 * layout must hold every id used by bindViews.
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
 * 功能描述：个人主页顶部用户订阅视图
 */
public class PersonHomeTopUserOrderView extends BaseCommonOrderView{

    public PersonHomeTopUserOrderView(@NonNull Context context) {
        this(context,null);
    }

    public PersonHomeTopUserOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHomeTopUserOrderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected @LayoutRes int getLayout() {
        return R.layout.G6;
    }

}
