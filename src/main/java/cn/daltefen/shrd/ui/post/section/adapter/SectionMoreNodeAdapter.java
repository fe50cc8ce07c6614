/*
 * Holds the more channels in mData. A tap runs moveToMyChannels, which removes the node, drops it
 * from NodeCache and passes it to the bound SectionAllNodeAdapter. The more area is hidden once
 * the list empties. The reverse path is addNode, called when a channel is removed from my
 * channels.
 */
package cn.daltefen.shrd.ui.post.section.adapter;

import android.view.View;
import android.widget.TextView;

import app.nodecache.NodeCache;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.AllNodes;
import cn.daltefen.shrd.bean.NodeObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * The more channels on the channel page (the nodes kept in NodeCache). A tap moves the channel to
 * my channels; the more area hides when none is left.
 */
public class SectionMoreNodeAdapter extends BaseQuickAdapter<NodeObject, BaseViewHolder> {

    private View moreLayout;
    private SectionAllNodeAdapter allNodeAdapter;

    public SectionMoreNodeAdapter() {
        super(R.layout.item_section_node, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, NodeObject item) {
        ((TextView) helper.getView(R.id.e6)).setText(item.getName());
        // The position is read at tap time; NO_POSITION and stale positions are rejected in
        // moveToMyChannels.
        helper.itemView.setOnClickListener(v -> moveToMyChannels(helper.getAdapterPosition()));
    }

    private void moveToMyChannels(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        NodeObject node = mData.remove(position);
        notifyItemRemoved(position);
        NodeCache.removeCache(node);
        if (allNodeAdapter != null) {
            allNodeAdapter.addNode(node);
        }
        if (mData.isEmpty() && moreLayout != null) {
            moreLayout.setVisibility(View.GONE);
        }
    }

    public void setMoreLayout(View moreLayout) {
        this.moreLayout = moreLayout;
    }

    public void bindAllNodeAdapter(SectionAllNodeAdapter allNodeAdapter, ArrayList<NodeObject> nodeList) {
        this.allNodeAdapter = allNodeAdapter;
    }

    public void setMoreNodes(AllNodes nodes) {
        mData.clear();
        // nodes and its node list must be non-null, or this throws.
        mData.addAll(nodes.getNodeList());
        notifyDataSetChanged();
    }

    /** A channel removed from my channels goes last. */
    public void addNode(NodeObject node) {
        mData.add(node);
        // The new last index is inserted, so existing rows keep their positions.
        notifyItemInserted(mData.size() - 1);
    }
}
