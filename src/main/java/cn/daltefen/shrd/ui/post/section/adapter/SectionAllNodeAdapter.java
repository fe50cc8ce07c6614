/*
 * Holds my channels in mData and works as a pair with SectionMoreNodeAdapter: removeNode hands a
 * node to the other adapter, and its addNode receives nodes back. The order is persisted in
 * ChannelNodeCache: setAllNodes sorts by the kept order, and finishDrag saves the shown node ids.
 * The host's ItemTouchHelper drives onItemDragStart, onItemDragMoving and onItemDragEnd; only
 * onItemDragMoving reorders mData, and the order is saved only when finishDrag runs. editing,
 * selectedNodeId and the drag settings are read in convert, so their setters rebind every row.
 */
package cn.daltefen.shrd.ui.post.section.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.nodecache.ChannelNodeCache;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.AllNodes;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.bean.parse.CacheInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * My channels on the channel page: the nodes in the kept channel order (ChannelNodeCache), the
 * selected one in color t. A tap goes to the node click listener with the node as the view's tag.
 * While editing each channel shows its remove mark, which moves it to the more channels; with drag
 * on, holding a channel's name (e6) lifts it, and the order after the drag is kept.
 */
public class SectionAllNodeAdapter extends BaseQuickAdapter<NodeObject, BaseViewHolder> {

    private View.OnClickListener nodeClickListener;
    private boolean editing;
    /**
     * While true, node clicks are dropped so that letting go of a drag does not open a channel.
     */
    private boolean dragging;
    private String selectedNodeId;
    private View moreLayout;
    private SectionMoreNodeAdapter moreNodeAdapter;

    private ItemTouchHelper itemTouchHelper;
    /**
     * 0 means no drag handle, so no long-click is set.
     */
    private int toggleViewId;
    private OnItemDragListener onItemDragListener;

    public SectionAllNodeAdapter() {
        super(R.layout.item_section_node, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, NodeObject item) {
        TextView name = helper.getView(R.id.e6);
        name.setText(item.getName());
        name.setTextColor(TextUtils.equals(item.getNodeId(), selectedNodeId)
                ? ContextCompat.getColor(name.getContext(), R.color.t) : 0xFF333333);
        // The node is the tag of both the row and the name, so the listener gets it whichever view
        // was tapped.
        helper.itemView.setTag(item);
        helper.itemView.setOnClickListener(this::onNodeClick);
        name.setTag(item);
        name.setOnClickListener(this::onNodeClick);
        View close = helper.getView(R.id.close_iv);
        close.setVisibility(editing ? View.VISIBLE : View.GONE);
        // The position is read at tap time, so it stays right after earlier rows move or go.
        // NO_POSITION is rejected in removeNode.
        close.setOnClickListener(v -> removeNode(helper.getAdapterPosition()));
        if (toggleViewId != 0) {
            // With itemTouchHelper null the long-click is cleared, so disableDragItem takes effect
            // on the rebind it triggers.
            helper.getView(toggleViewId).setOnLongClickListener(itemTouchHelper == null ? null : v -> {
                itemTouchHelper.startDrag(helper);
                return true;
            });
        }
    }

    private void onNodeClick(View v) {
        if (!dragging && nodeClickListener != null) {
            nodeClickListener.onClick(v);
        }
    }

    public void setOnNodeClickListener(View.OnClickListener listener) {
        nodeClickListener = listener;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /** Keeps the order that the drag left as the channel order. */
    public void finishDrag() {
        // Saves every node id in shown order: [a, b, c] becomes the caches [a, b, c].
        CacheInfo cacheInfo = new CacheInfo();
        for (NodeObject node : mData) {
            cacheInfo.getCaches().add(node.getNodeId());
        }
        ChannelNodeCache.saveCache(cacheInfo);
        notifyDataSetChanged();
    }

    public void bindMoreLayout(View moreLayout) {
        this.moreLayout = moreLayout;
    }

    /** My channels out of all nodes: kept ones first in their order, without the more channels. */
    public void setAllNodes(AllNodes allNodes) {
        mData.clear();
        // A null node list leaves my channels empty. When nothing is kept yet, an empty CacheInfo
        // is passed.
        if (allNodes.getNodeList() != null) {
            CacheInfo cacheInfo = ChannelNodeCache.getCacheInfo();
            mData.addAll(ChannelNodeCache.sortNodesByCache(allNodes.getNodeList(),
                    cacheInfo == null ? new CacheInfo() : cacheInfo));
        }
        notifyDataSetChanged();
    }

    public void bindMoreNodeAdapter(SectionMoreNodeAdapter moreNodeAdapter, ArrayList<NodeObject> nodeList) {
        this.moreNodeAdapter = moreNodeAdapter;
    }

    public void setSelectedNodeId(String nodeId) {
        selectedNodeId = nodeId;
        notifyDataSetChanged();
    }

    /** A new location may rename the local channel: the channels are shown again. */
    public void onLocationUpdated() {
        notifyDataSetChanged();
    }

    /** A channel taken from the more channels goes last. */
    public void addNode(NodeObject node) {
        mData.add(node);
        notifyItemInserted(mData.size() - 1);
    }

    private void removeNode(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        // With no kept order yet, the current order, still holding the node, is saved first.
        if (ChannelNodeCache.getCacheInfo() == null) {
            finishDrag();
        }
        // The node is removed from the list and the cache and given to the more channels. The more
        // area is then shown, since it now holds at least one channel.
        NodeObject node = mData.remove(position);
        notifyItemRemoved(position);
        ChannelNodeCache.removeCache(node);
        if (moreNodeAdapter != null) {
            moreNodeAdapter.addNode(node);
        }
        if (moreLayout != null) {
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        this.itemTouchHelper = itemTouchHelper;
        this.toggleViewId = toggleViewId;
        notifyDataSetChanged();
    }

    public void disableDragItem() {
        itemTouchHelper = null;
        notifyDataSetChanged();
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragStart(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder no longer in the adapter reports -1, and the move is ignored.
        if (from < 0 || to < 0) {
            return;
        }
        // Swapping neighbours one step at a time shifts the rows between the two positions. Moving
        // 1 to 3 in [a, b, c, d] swaps (1,2) and then (2,3), giving [a, c, d, b], followed by one
        // move notification.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragEnd(viewHolder, viewHolder.getAdapterPosition());
        }
    }
}
