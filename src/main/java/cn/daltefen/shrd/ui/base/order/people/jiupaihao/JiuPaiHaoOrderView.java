package cn.daltefen.shrd.ui.base.order.people.jiupaihao;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.base.order.people.base.BaseUserOrderView;

import orderstate.OrderStateListener;

import jiupaihaoorder.JiuPaiHaoOrderManager;

import io.reactivex.Observable;

/**
 * 功能描述：JiuPaiHao 用户订阅视图
 */
public class JiuPaiHaoOrderView extends BaseUserOrderView {

    public JiuPaiHaoOrderView(@NonNull Context context) {
        super(context);
    }

    public JiuPaiHaoOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JiuPaiHaoOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Observable requestOrder(UserInfo userInfo) {
        // orderSource comes from the base class and is passed through unchanged, with the flag
        // fixed to false.
        return JiuPaiHaoOrderManager.getInstance().fetchList(userInfo, orderSource, false);
    }

    @Override
    protected boolean isOrdered(UserInfo userInfo) {
        // All state checks query the same manager instance that requestOrder goes through.
        return JiuPaiHaoOrderManager.getInstance().isOrdered(userInfo);
    }

    @Override
    protected boolean isOrdering(UserInfo userInfo) {
        return JiuPaiHaoOrderManager.getInstance().isOrdering(userInfo);
    }

    @Override
    protected boolean isCancelOrdering(UserInfo userInfo) {
        return JiuPaiHaoOrderManager.getInstance().isCancelOrdering(userInfo);
    }

    @Override
    protected void addOrderListener(OrderStateListener listener) {
        // Pair every add with a removeOrderListener call so the manager drops this view's
        // listener.
        JiuPaiHaoOrderManager.getInstance().addOrderListener(listener);
    }

    @Override
    protected void removeOrderListener(OrderStateListener listener) {
        JiuPaiHaoOrderManager.getInstance().removeOrderListener(listener);
    }

}
