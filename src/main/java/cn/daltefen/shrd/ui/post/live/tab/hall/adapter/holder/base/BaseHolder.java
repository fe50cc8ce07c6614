/*
 * Looks up two optional child views in the item layout and shows or hides them together. The
 * constructor calls bindViews before it stores context, so an override of bindViews cannot use
 * context yet.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;

public class BaseHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public View primaryView;
    public View secondaryView;

    public BaseHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
        context = itemView.getContext();
    }

    /**
     * A view that is switched off becomes GONE, so it gives up its layout space, and a view that
     * is absent from the layout is skipped.
     */
    public void setViewsVisibility(boolean primaryViewVisible, boolean secondaryViewVisible) {
        if (primaryView != null) {
            primaryView.setVisibility(primaryViewVisible ? View.VISIBLE : View.GONE);
        }
        if (secondaryView != null) {
            secondaryView.setVisibility(secondaryViewVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void bindViews(View parent) {
        primaryView = parent.findViewById(R.id.ih);
        secondaryView = parent.findViewById(R.id.I0);
    }
}
