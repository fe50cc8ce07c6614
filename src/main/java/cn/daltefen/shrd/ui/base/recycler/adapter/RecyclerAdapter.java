/*
 * Base list adapter: subclasses supply setData, appendData and bindItem. onBindViewHolder is
 * final, so every bind first asks whether to request more data. That decision rests on the
 * MediaControl given through setPresenter, and RecyclerFragment passes itself.
 */
package cn.daltefen.shrd.ui.base.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.bean.BaseInfo;

import app.media.MediaControl;

public abstract class RecyclerAdapter<T extends BaseInfo> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    private MediaControl presenter;

    public RecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    protected void autoLoadMore(int position) {
        if (!shouldLoadMore(position)) {
            return;
        }
        presenter.seekTo(position);
    }

    protected boolean shouldLoadMore(int position) {
        // True only with a MediaControl present, isPlaying true, and the position within
        // getCurrentPosition of the end. For example, count 20 and distance 5 give positions 15 to
        // 19.
        return presenter != null && presenter.isPlaying() && position >= (getItemCount() - presenter.getCurrentPosition());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        autoLoadMore(position);
        bindItem(holder, position);
    }

    public abstract void setData(BaseInfo data);

    public abstract void appendData(BaseInfo data);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public void setPresenter(MediaControl presenter) {
        this.presenter = presenter;
    }
}
