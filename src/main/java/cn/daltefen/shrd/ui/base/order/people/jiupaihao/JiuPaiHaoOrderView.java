/*
 * The order card that BaseCommonOrderView shows for enterprise users. It fills BaseUserOrderView's
 * hooks by forwarding each one to the FeedRepository singleton, so this view keeps no order state
 * of its own.
 */
package cn.daltefen.shrd.ui.base.order.people.jiupaihao;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.base.order.people.base.BaseUserOrderView;

import orderstate.OrderStateListener;

import app.feed.FeedRepository;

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
        // orderSource is inherited from BaseUserOrderView and passed through unchanged, along with
        // the fixed false argument.
        return FeedRepository.getInstance().fetchList(userInfo, orderSource, false);
    }

    @Override
    protected boolean isOrdered(UserInfo userInfo) {
        // This, isOrdering and isCancelOrdering each ask the singleton about the passed userInfo,
        // so the answer does not depend on which view instance asks.
        return FeedRepository.getInstance().isOrdered(userInfo);
    }

    @Override
    protected boolean isOrdering(UserInfo userInfo) {
        return FeedRepository.getInstance().isOrdering(userInfo);
    }

    @Override
    protected boolean isCancelOrdering(UserInfo userInfo) {
        return FeedRepository.getInstance().isCancelOrdering(userInfo);
    }

    @Override
    protected void addOrderListener(OrderStateListener listener) {
        // Registration goes to the shared singleton, not to this view, so a listener added here
        // must be removed through removeOrderListener on the same singleton.
        FeedRepository.getInstance().addOrderListener(listener);
    }

    @Override
    protected void removeOrderListener(OrderStateListener listener) {
        FeedRepository.getInstance().removeOrderListener(listener);
    }

}
