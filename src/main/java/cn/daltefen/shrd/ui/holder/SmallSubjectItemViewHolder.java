/*
 * Holds the views of one page in the small-subject scrolling strip and opens its content when the
 * click area is tapped. A tap first passes a ClickUtils.isFastClick check keyed on the view id,
 * then contObject goes to NavHelper.doNothingWithContObject.
 */
package cn.daltefen.shrd.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.widget.CardExposureVerticalLayout;

import click.ClickUtils;

/**
 * 小专题-滚动头条 Item
 */
public class SmallSubjectItemViewHolder extends RecyclerView.ViewHolder {
    public CardExposureVerticalLayout cardLayout;
    public ImageView coverImage;
    public View bottomView;
    public TextView titleView;
    public TextView infoView;
    public FrameLayout clickArea;
    /**
     * contObject is not set in this class. Being protected, it has to be filled by a subclass or
     * same-package code; otherwise openContent passes null.
     */
    protected ListContObject contObject;

    public SmallSubjectItemViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bindViews(final View rootView) {
        cardLayout = rootView.findViewById(R.id.k1);
        coverImage = rootView.findViewById(R.id.bg);
        bottomView = rootView.findViewById(R.id.cf);
        titleView = rootView.findViewById(R.id.d3);
        infoView = rootView.findViewById(R.id.P3);
        clickArea = rootView.findViewById(R.id.Vf);
        clickArea.setOnClickListener(this::onClick);
    }

    public void openContent(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        NavHelper.doNothingWithContObject(contObject);
    }

    private void onClick(View view) {
        openContent(view);
    }
}
