package cn.daltefen.shrd.ui.base.recycler.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;

/**
 * Wraps a RecyclerAdapter and shows one empty row when it is null or has no items; otherwise
 * counts, view types, holders and binding are forwarded to it.
 */
public class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutResId;
    protected Context context;
    protected LayoutInflater inflater;
    public RecyclerAdapter recyclerAdapter;
    private boolean clickOnItem;
    private View.OnClickListener clickListener;

    public EmptyAdapter(Context context) {
        this(context, 0);
    }

    public EmptyAdapter(Context context, int layoutResId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    protected EmptyViewHolder createEmptyViewHolder(ViewGroup parent) {
        // Layout id 0 means none was given, so the default layout is used.
        int resId = layoutResId == 0 ? R.layout.x6 : layoutResId;
        View view = inflater.inflate(resId, parent, false);
        return new EmptyViewHolder(view);
    }

    public boolean isDataEmpty() {
        // Unlike getItemCount this does not check for null; call only after setRecyclerAdapter.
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
        // 0 wrapped items gives 1, the empty row; 7 gives 7.
        return recyclerAdapter != null && recyclerAdapter.getItemCount() != 0
                ? recyclerAdapter.getItemCount()
                : 1;
    }

    /**
     * Wrapped adapters must not use -1024 as a view type, or an empty holder would be created for
     * it.
     */
    @Override
    public int getItemViewType(int position) {
        // -1024 为空视图的类型
        return recyclerAdapter != null && recyclerAdapter.getItemCount() != 0
                ? recyclerAdapter.getItemViewType(position)
                : -1024;
    }

    protected void bindEmptyView(EmptyViewHolder emptyViewHolder) {
        // The text currently in the TextView is run through Html.fromHtml so markup in it renders.
        if (emptyViewHolder.emptyView instanceof TextView) {
            CharSequence text = ((TextView) emptyViewHolder.emptyView).getText();
            ((TextView) emptyViewHolder.emptyView).setText(Html.fromHtml(text.toString()));
        }
        // clickOnItem makes the whole row the target, otherwise only the J3 view; both routes
        // reach the same listener.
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
            // Any other holder came from recyclerAdapter, so binding goes back to it at the same
            // position.
            recyclerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        // RecyclerView. Replacing recyclerAdapter later does not move observers already
        // registered.
        super.registerAdapterDataObserver(observer);
        if (recyclerAdapter != null) {
            recyclerAdapter.registerAdapterDataObserver(observer);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (recyclerAdapter != null) {
            recyclerAdapter.unregisterAdapterDataObserver(observer);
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
