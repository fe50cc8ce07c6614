/*
 * The order card that BaseCommonOrderView shows for official users. Its hooks make the same
 * FeedRepository singleton calls as JiuPaiHaoOrderView, so the two differ only in which user type
 * selects them.
 */
package cn.daltefen.shrd.ui.base.order.people.jizhe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.base.order.people.base.BaseUserOrderView;

import orderstate.OrderStateListener;

import io.reactivex.Observable;

import app.feed.FeedRepository;

/**
 * 功能描述：记者订阅视图
 */
public class JiZheOrderView extends BaseUserOrderView {


    public JiZheOrderView(@NonNull Context context) {
        super(context);
    }

    public JiZheOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JiZheOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Observable requestOrder(UserInfo userInfo) {
        // orderSource comes from BaseUserOrderView and is forwarded as is, with the third argument
        // fixed at false.
        return FeedRepository.getInstance().fetchList(userInfo, orderSource, false);
    }

    @Override
    protected boolean isOrdered(UserInfo userInfo) {
        // The state checks read from the singleton for the given userInfo, not from fields of this
        // view.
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
        // The listener is registered on the process-wide singleton, so it stays registered until
        // the matching removeOrderListener call below.
        FeedRepository.getInstance().addOrderListener(listener);
    }

    @Override
    protected void removeOrderListener(OrderStateListener listener) {
        FeedRepository.getInstance().removeOrderListener(listener);
    }

}
