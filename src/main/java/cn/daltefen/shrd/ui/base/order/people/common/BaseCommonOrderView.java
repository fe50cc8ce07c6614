/*
 * A frame view that inflates a layout chosen by the subclass, holding three order cards, and shows
 * one of them for a given user. bindOrder hides all three cards and returns early when
 * CheckUtils.isFollowUnsupported is true. Otherwise it clears their listeners and picks one card
 * by CheckUtils checks: official goes to jiZheView, enterprise to jiuPaiHaoView, and any other
 * user to yongHuView. setOnCardOrderListener repeats the same choice using the userInfo stored by
 * bindOrder, so it must be called after bindOrder to reach the card that is shown. Subclasses only
 * supply getLayout.
 */
package cn.daltefen.shrd.ui.base.order.people.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.base.order.people.jiupaihao.JiuPaiHaoOrderView;
import cn.daltefen.shrd.ui.base.order.people.jizhe.JiZheOrderView;
import cn.daltefen.shrd.ui.base.order.people.yonghu.YongHuOrderView;

import app.util2.CheckUtils;

import cardorder.OnCardOrderListener;

public abstract class BaseCommonOrderView extends FrameLayout {

    public JiZheOrderView jiZheView;
    public YongHuOrderView yongHuView;
    public JiuPaiHaoOrderView jiuPaiHaoView;
    public FrameLayout orderContainer;

    public BaseCommonOrderView(@NonNull Context context) {
        this(context, null);
    }

    public BaseCommonOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommonOrderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the base constructor, so getLayout is called before the subclass
        // constructor body and its field initializers run; getLayout must not depend on subclass
        // fields.
        init();
    }

    private void init() {
        // The layout is inflated with this as parent but not attached, so its root gets layout
        // params from this frame; addView then adds it as the single child.
        View view = LayoutInflater.from(getContext()).inflate(getLayout(), this, false);
        addView(view);
        // Every lookup searches the tree under this frame. If the inflated layout lacks one of
        // these ids, findViewById returns null and later calls on that field throw.
        bindViews(this);
    }

    /**
     * 获取布局文件id
     * @return 布局
     */
    protected abstract @LayoutRes int getLayout();

    /**
     * 初始化控件
     * @param rootView 内容布局
     */
    public void bindViews(View rootView) {
        jiZheView = rootView.findViewById(R.id.q8);
        yongHuView = rootView.findViewById(R.id.wk);
        jiuPaiHaoView = rootView.findViewById(R.id.x8);
        orderContainer = rootView.findViewById(R.id.o1);
    }

    /**
     * 清除点击事件
     */
    public void clearListeners() {
        jiZheView.setOnCardOrderListener(null);
        yongHuView.setOnCardOrderListener(null);
        jiuPaiHaoView.setOnCardOrderListener(null);
    }

    /**
     * 展示卡片
     * @param userInfo 用户信息
     * @param forwardInfo 转发内容
     */
    public void bindOrder(UserInfo userInfo, ListContObject forwardInfo) {
        this.userInfo = userInfo;

        // Hiding all three first keeps a card from an earlier bind from staying on screen when the
        // user type changes; INVISIBLE still reserves their layout space.
        jiZheView.setVisibility(View.INVISIBLE);
        yongHuView.setVisibility(View.INVISIBLE);
        jiuPaiHaoView.setVisibility(View.INVISIBLE);

        // On this return all cards stay hidden and clearListeners is not reached.
        if (CheckUtils.isFollowUnsupported(userInfo)) {
            return;
        }

        // After this, only a listener passed to setOnCardOrderListener following this bind is
        // attached.
        clearListeners();

        // The official check comes first, so a user who passes both checks gets jiZheView.
        if (CheckUtils.isOfficialUser(userInfo)) {
            jiZheView.setVisibility(View.VISIBLE);
            jiZheView.setOrderInfo(userInfo, forwardInfo);
        }
        else if (CheckUtils.isEnterpriseUser(userInfo)) {
            jiuPaiHaoView.setVisibility(View.VISIBLE);
            jiuPaiHaoView.setOrderInfo(userInfo, forwardInfo);
        }
        else {
            yongHuView.setVisibility(View.VISIBLE);
            yongHuView.setOrderInfo(userInfo, forwardInfo);
        }

    }

    /**
     * 点击卡片回调
     * @param onCardOrderListener 监听
     */
    public void setOnCardOrderListener(OnCardOrderListener onCardOrderListener) {
        // Routes by the userInfo last given to bindOrder.
        if (CheckUtils.isOfficialUser(userInfo)) {
            jiZheView.setOnCardOrderListener(onCardOrderListener);
        }
        else if (CheckUtils.isEnterpriseUser(userInfo)) {
            jiuPaiHaoView.setOnCardOrderListener(onCardOrderListener);
        }
        else {
            yongHuView.setOnCardOrderListener(onCardOrderListener);
        }
    }

    /**
     * Holds the user from the last bindOrder or setOrderState call. It is null before either call,
     * and setOnCardOrderListener passes it to CheckUtils as it is.
     */
    UserInfo userInfo;
    public void setOrderState(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Rebinds with no forwardInfo; bindOrder assigns userInfo again as its first step.
        bindOrder(userInfo, null);
    }

}
