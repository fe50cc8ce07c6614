package cn.bratetia.android.library.banner2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bratetia.android.library.banner2.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a {@link cn.bratetia.android.library.banner2.Banner}. While looping (more than
 * one page) it adds a copy of the last page before the first and of the first after the last, so
 * the banner can run on without end; positions given to subclasses and listeners are real ones.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<T> mDatas = new ArrayList<>();
    private OnBannerListener<T> listener;
    private boolean loop = true;

    public BannerAdapter(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    public void setOnBannerListener(OnBannerListener<T> listener) {
        this.listener = listener;
    }

    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public int getRealCount() {
        return mDatas.size();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    private boolean isLooping() {
        return loop && getRealCount() > 1;
    }

    /** The real page of an adapter position. */
    public int getRealPosition(int position) {
        int count = getRealCount();
        if (count == 0) {
            return 0;
        }
        return isLooping() ? (position - 1 + count) % count : position;
    }

    @Override
    public int getItemCount() {
        return isLooping() ? getRealCount() + 2 : getRealCount();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final int realPosition = getRealPosition(position);
        final T data = mDatas.get(realPosition);
        onBindView(holder, data, realPosition, getRealCount());
        // A banner listener takes the page's taps; without one the page keeps its own.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.OnBannerClick(data, realPosition));
        }
    }
}
