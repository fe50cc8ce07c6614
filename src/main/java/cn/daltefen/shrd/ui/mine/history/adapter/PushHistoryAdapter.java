/*
 * RecyclerView adapter for the push message history. setData replaces the held response and
 * appendData adds a further page's messages to its list. The row count and each bound row are read
 * from that response's message list. Each row shows a title, the content and the publish time, and
 * each of these is hidden when empty. Row taps, once debounced, pass the tagged item to NavHelper.
 */
package cn.daltefen.shrd.ui.mine.history.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;

import click.ClickUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.PushHistoryResponse;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;

public class PushHistoryAdapter extends RecyclerAdapter<PushHistoryResponse> {

    private PushHistoryResponse data;

    protected PushHistoryAdapter() {
        super(null);
    }

    @Override
    public int getItemCount() {
        // Any null level in the response chain counts as no rows, so an empty or unset adapter
        // shows nothing.
        if (this.data == null || this.data.getData() == null || this.data.getData().getMsgPushList() == null) {
            return 0;
        }
        return this.data.getData().getMsgPushList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.y4, parent, false);
        return new PushHistoryViewHolder2(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        PushHistoryViewHolder2 holder = (PushHistoryViewHolder2) viewHolder;
        ListContObject item = data.getData().getMsgPushList().get(position);
        // The item is stored on the clickable container so the click handler can read it back
        // without knowing the position.
        holder.itemContainer.setTag(item);

        boolean hasTitle = !TextUtils.isEmpty(item.getName());
        // Visibility is set both ways on every bind because holders are recycled and may carry a
        // previous row's state.
        holder.titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        holder.titleView.setText(item.getName());

        boolean hasContent = !TextUtils.isEmpty(item.getContent());
        // A single trailing newline is stripped, and the result is stored as the item's summary.
        // For example, "Hello\n" gives the summary "Hello".
        if (hasContent && item.getContent().endsWith("\n")) {
            String summary = item.getContent().replaceAll("\n$", "");
            item.setSummary(summary);
        }

        holder.contentView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        holder.contentView.setText(item.getContent());

        boolean hasPubTime = !TextUtils.isEmpty(item.getPubTime());
        holder.pubTimeView.setVisibility(hasPubTime ? View.VISIBLE : View.GONE);
        holder.pubTimeView.setText(item.getPubTime());
    }

    @Override
    public void appendData(PushHistoryResponse response) {
        // Adds to the list held from setData, so setData must already have supplied a response
        // with a non-null list. A null or listless page is ignored.
        if (response != null && response.getData() != null && response.getData().getMsgPushList() != null) {
            this.data.getData().getMsgPushList().addAll(response.getData().getMsgPushList());
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(PushHistoryResponse data) {
        // A null response is ignored, so the previous data stays on screen.
        if (data != null) {
            this.data = data;
            this.notifyDataSetChanged();
        }
    }

    class PushHistoryViewHolder2 extends RecyclerView.ViewHolder {

        public LinearLayout itemContainer;

        public TextView titleView;

        public TextView contentView;

        public TextView pubTimeView;

        public PushHistoryViewHolder2(View container) {
            super(container);
            bindViews(container);
        }

        public void bindViews(View container) {
            this.titleView = container.findViewById(R.id.Hd);
            this.contentView = container.findViewById(R.id.Fd);
            this.pubTimeView = container.findViewById(R.id.Gd);

            this.itemContainer = container.findViewById(R.id.Dd);
            this.itemContainer.setOnClickListener(v -> {
                onItemClick(v);
            });
        }

        public void onItemClick(View v) {
            // Fast repeats on the same view id are dropped before the tagged item is read.
            if (ClickUtils.isFastClick(v.getId())) {
                return;
            }
            ListContObject contObject = (ListContObject) v.getTag();
            NavHelper.doNothingWithContObject(contObject);
        }
    }
}
