/*
 * Wraps a RecyclerAdapter and passes through its item count, view types, view holders and binding.
 * When the wrapped adapter is null or holds nothing, it instead shows one placeholder row of view
 * type -1024. Observers the RecyclerView registers here are also registered on the wrapped adapter
 * through an EmptyRowObserver, so the wrapped adapter's notify calls reach the list.
 * setRecyclerAdapter must therefore be called before this adapter is attached, as RecyclerFragment
 * does.
 */
package cn.daltefen.shrd.ui.base.recycler.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;

import java.util.HashMap;
import java.util.Map;

public class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutResId;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * isDataEmpty reads this without a null check, so it must be set before that method is called.
     */
    public RecyclerAdapter recyclerAdapter;
    private boolean clickOnItem;
    private View.OnClickListener clickListener;
    /**
     * Keyed by the RecyclerView's observer, so unregistering removes the same wrapper that
     * registration created.
     */
    private final Map<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver> forwarders = new HashMap<>();

    public EmptyAdapter(Context context) {
        this(context, 0);
    }

    public EmptyAdapter(Context context, int layoutResId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    protected EmptyViewHolder createEmptyViewHolder(ViewGroup parent) {
        // A layoutResId of 0 means the default placeholder layout.
        int resId = layoutResId == 0 ? R.layout.x6 : layoutResId;
        View view = inflater.inflate(resId, parent, false);
        return new EmptyViewHolder(view);
    }

    public boolean isDataEmpty() {
        return recyclerAdapter.getItemCount() == 0;
    }

    private void onEmptyClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void onEmptyItemClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public int getItemCount() {
        // Positions map one to one onto the wrapped adapter. For example, with 3 wrapped items
        // there are 3 rows of the wrapped types; with 0 items there is 1 row of type -1024.
        return recyclerAdapter != null && recyclerAdapter.getItemCount() != 0
                ? recyclerAdapter.getItemCount()
                : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // -1024 为空视图的类型
        return recyclerAdapter != null && recyclerAdapter.getItemCount() != 0
                ? recyclerAdapter.getItemViewType(position)
                : -1024;
    }

    protected void bindEmptyView(EmptyViewHolder emptyViewHolder) {
        if (emptyViewHolder.emptyView instanceof TextView) {
            // Any text already in the placeholder's TextView is reparsed as HTML on each bind, so
            // markup in it renders.
            CharSequence text = ((TextView) emptyViewHolder.emptyView).getText();
            ((TextView) emptyViewHolder.emptyView).setText(Html.fromHtml(text.toString()));
        }
        // clickOnItem true puts the click on the whole row; false puts it on the R.id.J3 view,
        // which the layout must then contain.
        if (clickOnItem) {
            emptyViewHolder.itemView.setOnClickListener(this::onEmptyClick);
        } else {
            emptyViewHolder.emptyView.setOnClickListener(this::onEmptyItemClick);
        }
    }

    public void setClickConfig(boolean clickOnItem, View.OnClickListener listener) {
        this.clickOnItem = clickOnItem;
        this.clickListener = listener;
    }

    public void setRecyclerAdapter(RecyclerAdapter recyclerAdapter) {
        this.recyclerAdapter = recyclerAdapter;
        // A data-set change is sent only for a non-null adapter, so the placeholder is swapped for
        // real rows.
        if (recyclerAdapter != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerAdapter != null) {
            recyclerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            bindEmptyView((EmptyViewHolder) holder);
        } else {
            // The wrapped adapter's final onBindViewHolder runs here, so its load-more check still
            // fires through the wrapper.
            recyclerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1024 must not clash with any view type the wrapped adapter returns, or its rows would
        // be inflated as placeholders.
        if (viewType == -1024) {
            return createEmptyViewHolder(parent);
        } else {
            return recyclerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (recyclerAdapter != null) {
            recyclerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers go on both adapters so notify calls from the wrapped adapter reach the
        // RecyclerView, through an EmptyRowObserver. Replacing recyclerAdapter later does not move
        // observers already registered.
        super.registerAdapterDataObserver(observer);
        if (recyclerAdapter != null) {
            forwarders.put(observer, new EmptyRowObserver(observer));
            recyclerAdapter.registerAdapterDataObserver(forwarders.get(observer));
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (recyclerAdapter != null) {
            recyclerAdapter.unregisterAdapterDataObserver(forwarders.remove(observer));
        }
    }

    /**
     * Passes the wrapped adapter's notifications on. An insert into an empty list or a removal of
     * its last items also takes away or brings back the empty row, so it goes on as a full change.
     */
    private class EmptyRowObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.AdapterDataObserver observer;

        EmptyRowObserver(RecyclerView.AdapterDataObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged() {
            observer.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            observer.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            observer.onItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // The wrapped count after the insert equals itemCount only if the list was empty
            // before. For example, going from 0 to 3 items removes placeholder row 0, so the
            // ranges would be off by one; a full change is sent instead.
            if (recyclerAdapter.getItemCount() == itemCount) {
                observer.onChanged();
            } else {
                observer.onItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // A count of 0 after removal brings the placeholder back. For example, removing 2 of 2
            // items leaves row 0 as the placeholder, so a full change is sent.
            if (recyclerAdapter.getItemCount() == 0) {
                observer.onChanged();
            } else {
                observer.onItemRangeRemoved(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            observer.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            findEmptyView(itemView);
        }

        public void findEmptyView(View itemView) {
            emptyView = itemView.findViewById(R.id.J3);
        }
    }
}
