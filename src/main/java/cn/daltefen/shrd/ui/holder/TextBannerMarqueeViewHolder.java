/*
 * Holds a text banner that flips through entries in a BannerMarqueeView and opens the entry on
 * screen when the click view is tapped. startMarquee and stopMarquee switch flipping on or off and
 * set the view's autoFlipping flag to match. A tap reads the marquee's current index, clamps it
 * into dataList and hands that ListContObject to NavHelper.doNothingWithContObject.
 */
package cn.daltefen.shrd.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.widget.UmengCardExposureVerticalLayout;

import java.util.ArrayList;

import click.ClickUtils;

/**
 * 独立形式文字banner
 */
public class TextBannerMarqueeViewHolder extends RecyclerView.ViewHolder {
    public UmengCardExposureVerticalLayout cardLayout;
    public View leftView;
    public View rightView;
    public View topView;
    public View bottomView;
    public BannerMarqueeView marqueeView;
    private ArrayList dataList;
    protected View clickView;

    public TextBannerMarqueeViewHolder(final View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bindViews(final View rootView) {
        cardLayout = (UmengCardExposureVerticalLayout) rootView.findViewById(R.id.Ci);
        leftView = rootView.findViewById(R.id.u1);
        rightView = rootView.findViewById(R.id.j1);
        topView = rootView.findViewById(R.id.y3);
        bottomView = rootView.findViewById(R.id.x3);
        marqueeView = (BannerMarqueeView) rootView.findViewById(R.id.l0);
        clickView = rootView.findViewById(R.id.o1);
        clickView.setOnClickListener(this::onClick);
    }

    public void openCurrentItem(View view) {
        // Repeat taps are filtered by a string key built from view.toString(), unlike the id-based
        // checks in the other holders.
        if (ClickUtils.isFastClickKey(view.toString())) {
            return;
        }
        int currentIndex = marqueeView.getCurrentData();
        // An index past the end is clamped to the last entry; for example, index 5 with three
        // items becomes 2.
        if (currentIndex >= dataList.size()) {
            currentIndex = dataList.size() - 1;
        }
        NavHelper.doNothingWithContObject((ListContObject) dataList.get(currentIndex));
    }

    /**
     * Both overrides only delegate to Object, so holders compare by identity.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void startMarquee() {
        marqueeView.startFlipping();
        marqueeView.autoFlipping = true;
    }

    public void stopMarquee() {
        marqueeView.stopFlipping();
        marqueeView.autoFlipping = false;
    }

    private void onClick(View view) {
        openCurrentItem(view);
    }
}
