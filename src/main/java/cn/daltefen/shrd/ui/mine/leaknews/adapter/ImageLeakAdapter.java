/*
 * Lists the picked media followed by an add cell, and turns taps into EventBus events that carry
 * this list's media type. setItems replaces the whole list and removeItem drops one entry; both
 * redraw every row. VideoLeakAdapter reuses this binding with media type 2 and adds the upload
 * state on top.
 */
package cn.daltefen.shrd.ui.mine.leaknews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import channel.Channel;
import cn.daltefen.shrd.R;
import image.ImageLoader;
import mediaevent.AddMediaEvent;
import mediaevent.DeleteMediaEvent;
import mediaevent.PreviewMediaEvent;

/**
 * The pictures attached to the feedback, then an add cell while fewer than 10 are picked. A tap on
 * a picture asks for its preview, its × for its removal, the add cell for more pictures (events
 * with media type 1 that the page handles).
 */
public class ImageLeakAdapter extends RecyclerView.Adapter<ImageLeakAdapter.MediaHolder> {
    static final int MAX = 10;

    /**
     * Holds a copy of the list handed in. It is protected so the video subclass can read each
     * item's upload state.
     */
    protected final ArrayList<Channel> items = new ArrayList<>();
    /** The media type of this list's events: 1 pictures, 2 videos. */
    private final int mediaType;

    public ImageLeakAdapter(ArrayList<Channel> items) {
        this(items, 1);
    }

    protected ImageLeakAdapter(ArrayList<Channel> items, int mediaType) {
        this.items.addAll(items);
        this.mediaType = mediaType;
    }

    public void setItems(ArrayList<Channel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * An item that is not in the list is ignored. A removal redraws all rows, so each later row
     * rebinds with its new position and item.
     */
    public void removeItem(Channel item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leak_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        // The position just past the last item is the add cell. Its picture is set and the ×
        // hidden, because a recycled holder may have shown a picture before.
        if (position == items.size()) {
            holder.image.setImageResource(R.drawable.S0);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> EventBus.getDefault().post(new AddMediaEvent(mediaType)));
            return;
        }
        Channel item = items.get(position);
        ImageLoader.getInstance().load(item.path, holder.image, ImageLoader.coverOptions());
        // The × is shown again and both listeners are set on every bind, so a holder recycled from
        // the add cell stops posting AddMediaEvent.
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> EventBus.getDefault().post(new DeleteMediaEvent(item, mediaType)));
        holder.image.setOnClickListener(v -> EventBus.getDefault().post(new PreviewMediaEvent(item, mediaType, v)));
    }

    @Override
    public int getItemCount() {
        // Adds one row for the add cell while fewer than MAX items are picked: 3 items give 4
        // rows, and 10 items give 10 rows.
        return items.size() < MAX ? items.size() + 1 : items.size();
    }

    public static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView state;
        final TextView delete;

        MediaHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.leak_media_image);
            state = itemView.findViewById(R.id.leak_media_state);
            delete = itemView.findViewById(R.id.leak_media_delete);
        }
    }
}
