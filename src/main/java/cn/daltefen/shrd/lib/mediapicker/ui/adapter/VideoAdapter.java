/*
 * Keeps three separate pieces of state: the shown videos, the selected videos and the one current
 * video. A tap on a thumbnail changes only the current video, and a tap on a check box changes
 * only the selection. setItems fills the list and stores the Context used to inflate rows. addItem
 * moves a recorded video to the front as both current and selected.
 */
package cn.daltefen.shrd.lib.mediapicker.ui.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;
import event.AppEvents;
import image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The device's videos. A tap on a video makes it the current one and posts a
 * VideoPickerPreEvent to play it in the preview; a tap on its check box selects or unselects it
 * (up to limit; limit 0 means no limit) and posts a VideoSelectEvent. The selection starts with
 * the already-picked items.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private final ArrayList<VideoItem> data = new ArrayList<>();
    /**
     * Kept in pick order and may hold pre-picked videos not in data. getSelectedItems hands out
     * this same list, not a copy.
     */
    private final ArrayList<VideoItem> selectedItems = new ArrayList<>();
    private final int limit;
    /**
     * Null until setItems; onCreateViewHolder then falls back to the parent's context.
     */
    private Context context;
    /**
     * Null when setItems got an empty list. Rows are matched to it with equals.
     */
    private VideoItem currentItem;

    public VideoAdapter(ArrayList<VideoItem> alreadySelected, int limit) {
        if (alreadySelected != null) {
            selectedItems.addAll(alreadySelected);
        }
        this.limit = limit;
    }

    /** Shows the loaded videos; the first one becomes current. */
    public void setItems(Context context, ArrayList<VideoItem> items) {
        this.context = context;
        data.clear();
        data.addAll(items);
        currentItem = data.isEmpty() ? null : data.get(0);
        notifyDataSetChanged();
    }

    /** A video just recorded goes first, becomes current and is selected while the limit allows. */
    public void addItem(VideoItem item) {
        // Removes an equal entry already listed, so a video added twice shows only once, at the
        // front.
        data.remove(item);
        data.add(0, item);
        currentItem = item;
        // At the limit the video still becomes first and current but stays unchecked, and no toast
        // is shown. For example, with limit 2 and two already selected, the new video is not
        // selected.
        if (!selectedItems.contains(item) && !isFull()) {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Also drops the pre-picked videos passed to the constructor.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public VideoItem getCurrentItem() {
        return currentItem;
    }

    public ArrayList<VideoItem> getSelectedItems() {
        return selectedItems;
    }

    private boolean isFull() {
        // A limit of 0 or less is never full. With limit 3, it is full at three selected.
        return limit > 0 && selectedItems.size() >= limit;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context != null ? context : parent.getContext())
                .inflate(R.layout.item_picker_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoItem item = data.get(position);
        ImageLoader.getInstance().load(item.getPath(), holder.thumb, ImageLoader.coverOptions());
        // Duration is in ms and is shown as elapsed seconds: 75000 ms becomes 75 s, shown as
        // "01:15". An unknown duration of -1 or 0 shows nothing.
        holder.duration.setText(item.getDuration() > 0
                ? DateUtils.formatElapsedTime(item.getDuration() / 1000) : "");
        holder.check.setChecked(selectedItems.contains(item));
        holder.itemView.setSelected(item.equals(currentItem));
        holder.thumb.setOnClickListener(v -> {
            currentItem = item;
            // Redraws the whole list so the previously current row loses its highlight.
            notifyDataSetChanged();
            EventBus.getDefault().post(new AppEvents().videoPreview(item));
        });
        holder.check.setOnClickListener(v -> {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else if (isFull()) {
                // Even at the limit, the row is redrawn and the event is posted, with the
                // selection unchanged.
                ToastUtils.show(v.getContext().getString(R.string.picker_limit_reached, limit));
            } else {
                selectedItems.add(item);
            }
            notifyItemChanged(holder.getAdapterPosition());
            EventBus.getDefault().post(new AppEvents.VideoSelectEvent());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView duration;
        final CheckBox check;

        VideoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.picker_video_thumb);
            duration = itemView.findViewById(R.id.picker_video_duration);
            check = itemView.findViewById(R.id.picker_check);
        }
    }
}
