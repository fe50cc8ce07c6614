/*
 * Holds the views of a subject card: cover and secondary images, title, summary, time and arrow. A
 * tap on its click area becomes a call to NavHelper.doNothingWithContObject. The ListContObject is
 * read from the tapped view's tag, so the code that binds the card must store it on the click
 * area. ClickUtils.isFastClick, keyed on the view id, can drop the tap first.
 */
package cn.daltefen.shrd.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.widget.CardExposureVerticalLayout;

import click.ClickUtils;

public class SubjectContViewHolder extends RecyclerView.ViewHolder {
    public CardExposureVerticalLayout cardLayout;
    public ViewGroup clickArea;
    public ImageView coverImage;
    public ImageView secondaryImage;
    public TextView titleView;
    public TextView summaryView;
    public TextView timeView;
    public ImageView arrowImage;

    public SubjectContViewHolder(final View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bindViews(final View rootView) {
        cardLayout = (CardExposureVerticalLayout) rootView.findViewById(R.id.k1);
        clickArea = (ViewGroup) rootView.findViewById(R.id.Vf);
        coverImage = (ImageView) rootView.findViewById(R.id.bg);
        secondaryImage = (ImageView) rootView.findViewById(R.id.ag);
        titleView = (TextView) rootView.findViewById(R.id.d3);
        summaryView = (TextView) rootView.findViewById(R.id.dg);
        timeView = (TextView) rootView.findViewById(R.id.Wf);
        arrowImage = (ImageView) rootView.findViewById(R.id.eg);
        clickArea.setOnClickListener(this::onClick);
    }

    public void openContent(final View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        // The cast passes a null tag on as null; a tag of another type throws ClassCastException.
        NavHelper.doNothingWithContObject((ListContObject) view.getTag());
    }

    private void onClick(View view) {
        openContent(view);
    }
}
