package cn.daltefen.shrd.ui.mine.leaknews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import channel.Channel;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.leaknews.state.UploadState;
import image.ImageLoader;
import mediaevent.AddMediaEvent;
import mediaevent.DeleteMediaEvent;
import mediaevent.PreviewMediaEvent;
import mediaevent.RetryUploadEvent;

/**
 * The videos attached to the feedback with their upload state (waiting, the percent uploaded, or
 * failed: a tap retries), then an add cell while fewer than 10 are picked. A tap on any other
 * video asks for its preview, its × for its removal (events with media type 2).
 */
public class VideoLeakAdapter extends RecyclerView.Adapter<ImageLeakAdapter.MediaHolder> {

    private final ArrayList<Channel> items = new ArrayList<>();

    public VideoLeakAdapter(ArrayList<Channel> items) {
        this.items.addAll(items);
    }

    public void setItems(ArrayList<Channel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(Channel item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ImageLeakAdapter.MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageLeakAdapter.MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leak_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageLeakAdapter.MediaHolder holder, int position) {
        if (position == items.size()) {
            holder.image.setImageResource(R.drawable.S0);
            holder.delete.setVisibility(View.GONE);
            holder.state.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> EventBus.getDefault().post(new AddMediaEvent(2)));
            return;
        }
        Channel item = items.get(position);
        ImageLoader.getInstance().load(item.path, holder.image, ImageLoader.coverOptions());
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> EventBus.getDefault().post(new DeleteMediaEvent(item, 2)));
        holder.state.setVisibility(item.uploadState == UploadState.COMPLETED ? View.GONE : View.VISIBLE);
        if (item.uploadState == UploadState.UPLOADING) {
            holder.state.setText(Math.round(item.progress) + "%");
        } else if (item.uploadState == UploadState.FAIL) {
            holder.state.setText(R.string.leak_upload_fail);
        } else {
            holder.state.setText(R.string.leak_upload_wait);
        }
        holder.image.setOnClickListener(v -> EventBus.getDefault().post(item.uploadState == UploadState.FAIL
                ? new RetryUploadEvent() : new PreviewMediaEvent(item, 2, v)));
    }

    @Override
    public int getItemCount() {
        return items.size() < ImageLeakAdapter.MAX ? items.size() + 1 : items.size();
    }
}
