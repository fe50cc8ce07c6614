/*
 * Row holder for a related-content link in the live hall list. It shows the related object's name
 * and, on tap, passes that object to NavHelper.doNothingWithContObject.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder;

import android.view.View;
import android.widget.TextView;

import click.ClickUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.base.BaseHolder;

import liveitem.RelateItem;

import app.font.NavHelper;

public class ContentRelateHolder extends BaseHolder {
    public TextView relateText;

    public ContentRelateHolder(View itemView) {
        super(itemView);
    }

    private static void onRelateClick(ListContObject item, View v) {
        // ClickUtils.isFastClick drops fast repeated taps.
        if (ClickUtils.isFastClick(v)) return;
        NavHelper.doNothingWithContObject(item);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        this.relateText = itemView.findViewById(R.id.u9);
    }

    public void bindRelate(RelateItem content) {
        ListContObject item = content.getListContObject();
        this.relateText.setText(item.getName());
        // The listener captures this bind's item, so a recycled row acts on the content it
        // currently shows.
        this.relateText.setOnClickListener(v -> onRelateClick(item, v));
    }
}
