/*
 * setDatas copies the given list into the adapter's own list and then notifies observers, and
 * Banner listens for that to refresh its indicator. The constructor goes through setDatas as well,
 * so passing null gives an empty adapter. onCreateViewHolder wraps the subclass's holder creation,
 * and onBindViewHolder looks up the item and passes it to onBindView with its position and the
 * total count. When a listener is set, it also attaches the tap handler.
 */
package cn.bratetia.android.library.banner2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.bratetia.android.library.banner2.listener.OnBannerListener;

/**
 * The pages of a {@link cn.bratetia.android.library.banner2.Banner}: one item a page. Subclasses make
 * the page holder (onCreateHolder) and fill it (onBindView); a tap on a page goes to the listener.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The caller's list is copied with addAll, so later changes to that list do not reach the
     * pager until setDatas is called again.
     */
    protected final List<T> datas = new ArrayList<>();
    private OnBannerListener<T> listener;

    public BannerAdapter(List<T> datas) {
        setDatas(datas);
    }

    public void setDatas(List<T> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    private T getData(int position) {
        // A position out of range yields null instead of throwing, so onBindView can receive null
        // data.
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        this.listener = listener;
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = onCreateHolder(parent, viewType);
        // Pages of a ViewPager2 must fill it.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T data = getData(position);
        onBindView(holder, data, position, getItemCount());
        if (listener != null) {
            // The click reports the item and position captured at bind time. A listener set after
            // pages were bound only reaches pages bound afterwards.
            holder.itemView.setOnClickListener(v -> listener.onBannerClick(data, position));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
