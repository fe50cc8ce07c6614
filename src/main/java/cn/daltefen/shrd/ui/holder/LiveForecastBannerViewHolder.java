/*
 * Minimal RecyclerView holder with a protected constructor, so only subclasses or same-package
 * code create it.
 */
package cn.daltefen.shrd.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LiveForecastBannerViewHolder extends RecyclerView.ViewHolder {

    protected LiveForecastBannerViewHolder(View itemView) {
        super(itemView);
    }
}
