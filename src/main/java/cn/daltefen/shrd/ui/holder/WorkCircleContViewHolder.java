/*
 * Holds a two-image work-circle card and opens content when either image is tapped. Both images
 * route to openContent, which reads the ListContObject from the tapped image's own tag, so each
 * image must carry its own object. The fast-click check is keyed on the id of the image that was
 * tapped.
 */
package cn.daltefen.shrd.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.widget.CardExposureVerticalLayout;

import click.ClickUtils;

/**
 * 工作圈
 */
public class WorkCircleContViewHolder extends RecyclerView.ViewHolder {

    public CardExposureVerticalLayout cardLayout;
    public ViewGroup clickContainer;
    public ImageView leftImage;
    public ImageView rightImage;

    public WorkCircleContViewHolder(final View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bindViews(final View rootView) {
        cardLayout = (CardExposureVerticalLayout) rootView.findViewById(R.id.k1);
        // clickContainer is found but gets no listener; only the two images take taps.
        clickContainer = (ViewGroup) rootView.findViewById(R.id.sk);
        leftImage = (ImageView) rootView.findViewById(R.id.uk);
        rightImage = (ImageView) rootView.findViewById(R.id.tk);
        leftImage.setOnClickListener(this::onLeftClick);
        rightImage.setOnClickListener(this::onRightClick);
    }

    public void openContent(final View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        NavHelper.doNothingWithContObject((ListContObject) view.getTag());
    }

    private void onLeftClick(View view) {
        openContent(view);
    }

    private void onRightClick(View view) {
        openContent(view);
    }
}
