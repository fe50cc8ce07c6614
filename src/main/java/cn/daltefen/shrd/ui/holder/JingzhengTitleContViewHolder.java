/*
 * Holds the views of a title card in a RecyclerView list. A tap on the click container is passed
 * to NavHelper.doNothingWithContObject with the ListContObject stored as that container's tag,
 * unless ClickUtils.isFastClick, keyed on the view id, drops it first.
 */
package cn.daltefen.shrd.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.widget.CardExposureVerticalLayout;

import click.ClickUtils;

public class JingzhengTitleContViewHolder extends RecyclerView.ViewHolder {
    public CardExposureVerticalLayout cardLayout;
    public ViewGroup clickContainer;
    public TextView titleView;

    public JingzhengTitleContViewHolder(final View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bindViews(final View rootView) {
        cardLayout = (CardExposureVerticalLayout) rootView.findViewById(R.id.k1);
        clickContainer = (ViewGroup) rootView.findViewById(R.id.r8);
        titleView = (TextView) rootView.findViewById(R.id.u8);
        // The listener is set on clickContainer, so the view that reaches openContent is that
        // container. Its tag must hold a ListContObject or null; a tag of any other type throws
        // ClassCastException at the cast.
        clickContainer.setOnClickListener(this::onItemClick);
    }

    public void openContent(final View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        NavHelper.doNothingWithContObject((ListContObject) view.getTag());
    }

    private void onItemClick(View view) {
            openContent(view);
    }
}
