package cn.daltefen.shrd.ui.mine.leaknews.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import channel.Channel;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.leaknews.state.UploadState;
import mediaevent.PreviewMediaEvent;
import mediaevent.RetryUploadEvent;

/**
 * The videos attached to the feedback with their upload state (waiting, the percent uploaded, or
 * failed: a tap retries), then an add cell while fewer than 10 are picked. A tap on any other
 * video asks for its preview, its × for its removal (events with media type 2).
 */
public class VideoLeakAdapter extends ImageLeakAdapter {

    public VideoLeakAdapter(ArrayList<Channel> items) {
        super(items, 2);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == items.size()) {
            holder.state.setVisibility(View.GONE);
            return;
        }
        Channel item = items.get(position);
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
}
