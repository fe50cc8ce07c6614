/*
 * Row holder for a date separator in the live hall list. It shows a live item's publication date
 * and hides the whole date row when that date is today.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.CheckUtils;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.LiveCont;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.base.BaseHolder;

import liveitem.DateItem;

public class ContentDateHolder extends BaseHolder {
    public TextView dateText;
    public LinearLayout dateLayout;

    public ContentDateHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        this.dateText = itemView.findViewById(R.id.L5);
        this.dateLayout = itemView.findViewById(R.id.d9);
    }

    public void bindContent(DateItem content) {
        LiveCont item = content.getLiveCont();
        this.dateText.setText(item.getPubDate());
        // CheckUtils.isToday judges the raw pubDate string, so today's entries show no separator
        // while earlier dates do.
        this.dateLayout.setVisibility(CheckUtils.isToday(item.getPubDate()) ? View.GONE : View.VISIBLE);
    }
}
