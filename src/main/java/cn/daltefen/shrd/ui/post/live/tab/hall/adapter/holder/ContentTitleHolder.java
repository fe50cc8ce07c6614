/*
 * Row holder for the header of a live entry. Top entries put the date and time into the title and
 * show a divider. Other entries show only the publication time, in a separate time field. The name
 * line appears only when the entry has a name.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.LiveCont;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.base.BaseHolder;

public class ContentTitleHolder extends BaseHolder {
    public TextView timeText;
    public TextView titleText;
    public View divider;
    public LinearLayout tagLayout;
    public TextView nameText;

    public ContentTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        this.timeText = itemView.findViewById(R.id.v9);
        this.titleText = itemView.findViewById(R.id.s9);
        this.divider = itemView.findViewById(R.id.b9);
        this.tagLayout = itemView.findViewById(R.id.w9);
        this.nameText = itemView.findViewById(R.id.y9);
    }

    public void bindTitle(LiveCont item) {
        // Divider and time start hidden on every bind, so a recycled row shows only what the
        // current branch turns on.
        divider.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        if (item.isTopCont()) {
            String pubDate = item.getPubDate();
            String pubTime = item.getPubTime();
            // Without a publication date the title is just the time; otherwise the date and time
            // fill the J0 format string as its two arguments.
            String text = TextUtils.isEmpty(pubDate) ? pubTime : context.getResources().getString(R.string.J0, item.getPubDate(), item.getPubTime());
            titleText.setText(text);
            divider.setVisibility(View.VISIBLE);
        } else {
            timeText.setText(item.getPubTime());
            timeText.setVisibility(View.VISIBLE);
        }
        nameText.setText(item.getName());
        // An empty or null name hides the name view instead of leaving a blank line.
        nameText.setVisibility(TextUtils.isEmpty(item.getName()) ? View.GONE : View.VISIBLE);
    }
}
