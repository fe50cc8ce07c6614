/*
 * RecyclerView adapter for the reading history. It holds one ReadHistory response, which setData
 * replaces and appendData extends with later pages. Each row binds the title, an optional cover
 * image with its watermark, and the source name taken from the item's node info. Taps on the row
 * area are debounced and then pass the tagged item to NavHelper.
 */
package cn.daltefen.shrd.ui.mine.history.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;

import click.ClickUtils;

import image.ImageLoader;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.bean.ReadHistory;
import cn.daltefen.shrd.bean.WaterMark;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.shrd.ui.base.waterMark.NewWaterMarkCardView;

public class ReadHistoryAdapter extends RecyclerAdapter<ReadHistory> {

    private ReadHistory data;

    protected ReadHistoryAdapter() {
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.z4, parent, false);
        return new ReadHistoryViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        ReadHistoryViewHolder holder = (ReadHistoryViewHolder) viewHolder;
        // Assumes data and its list are non-null; getItemCount returns 0 otherwise, so the
        // RecyclerView does not bind rows in that case.
        ListContObject item = data.getData().getReadHistoryList().get(position);
        holder.itemArea.setTag(item);
        // Set on every bind because recycled holders may have a different visibility from an
        // earlier row.
        holder.shareButton.setVisibility(View.VISIBLE);
        // With an empty or null pic the cover is hidden and no image load is started; otherwise
        // ImageLoader loads the URL into the cover.
        if (TextUtils.isEmpty(item.getPic())) {
            holder.coverView.setVisibility(View.GONE);
        } else {
            holder.coverView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(item.getPic(), holder.coverView);
        }
        holder.titleView.setText(item.getName());

        // Cover visibility decides the whole cover block. For example, if pic is "", the cover is
        // GONE, the container is GONE and the watermark is left as it was.
        if (holder.coverView.getVisibility() == View.VISIBLE) {
            holder.coverContainer.setVisibility(View.VISIBLE);
            WaterMark waterMark = item.getWaterMark();
            boolean hasWateMark = waterMark != null;
            // INVISIBLE rather than GONE keeps the watermark's space in the card when the item has
            // none.
            holder.waterMarkView.setVisibility(hasWateMark ? View.VISIBLE : View.INVISIBLE);
            if (hasWateMark) {
                holder.waterMarkView.setWaterMark(waterMark);
            }
        } else {
            holder.coverContainer.setVisibility(View.GONE);
        }

        // Stays null when there is no node info, which makes hasSource false and hides the source
        // view.
        String sourceText = null;
        NodeObject nodeObject = item.getNodeInfo();
        if (nodeObject != null) {
            sourceText = nodeObject.getName();
        }
        boolean hasSource = !TextUtils.isEmpty(sourceText);
        holder.sourceView.setVisibility(hasSource ? View.VISIBLE : View.GONE);
        holder.sourceView.setText(sourceText);
        // The item is tagged on the source view so its click handler can read it back.
        holder.sourceView.setTag(item);
        holder.sourceView.requestLayout();
    }

    @Override
    public int getItemCount() {
        // Any null level in the response chain counts as no rows.
        if (this.data == null || this.data.getData() == null || this.data.getData().getReadHistoryList() == null) {
            return 0;
        }
        return this.data.getData().getReadHistoryList().size();
    }

    @Override
    public void appendData(ReadHistory readHistory) {
        // Adds to the list held from setData, so setData must already have supplied a response
        // with a non-null list. A null or listless page is ignored.
        if (readHistory != null && readHistory.getData() != null && readHistory.getData().getReadHistoryList() != null) {
            this.data.getData().getReadHistoryList().addAll(readHistory.getData().getReadHistoryList());
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(ReadHistory data) {
        // A null response is ignored, so the previous data stays on screen.
        if (data != null) {
            this.data = data;
            this.notifyDataSetChanged();
        }
    }

    class ReadHistoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;

        public TextView titleView;

        public TextView sourceView;

        public TextView tagView;

        public TextView countView;

        public ImageView shareButton;

        public FrameLayout coverContainer;

        public View itemArea;

        public NewWaterMarkCardView waterMarkView;

        public ReadHistoryViewHolder(View container) {
            super(container);
            bindViews(container);
        }

        /**
         * Click handlers are attached once, when the holder is created, and bindItem later
         * refreshes the tags they read. This means a recycled holder acts on its current row.
         */
        public void bindViews(View container) {
            this.coverView = container.findViewById(R.id.W1);
            this.titleView = container.findViewById(R.id.Z1);
            this.sourceView = container.findViewById(R.id.U1);
            this.tagView = container.findViewById(R.id.Y1);
            this.countView = container.findViewById(R.id.q2);
            this.shareButton = container.findViewById(R.id.e1);
            this.coverContainer = container.findViewById(R.id.Q6);
            this.itemArea = container.findViewById(R.id.O9);
            this.waterMarkView = container.findViewById(R.id.ik);

            this.itemArea.setOnClickListener(v -> {
                onItemClick(v);
            });

            this.sourceView.setOnClickListener(v -> {
                onSourceTap(v);
            });

            this.shareButton.setOnClickListener(v -> {
                onShare(v);
            });
        }

        public void onShare(View v) {

        }

        public void onItemClick(View v) {
            // Fast repeats on the same view id are dropped before the tagged item is read.
            if (ClickUtils.isFastClick(v.getId())) {
                return;
            }
            ListContObject contObject = (ListContObject) v.getTag();
            NavHelper.doNothingWithContObject(contObject);
        }

        public void onSourceTap(View v) {

        }
    }
}
