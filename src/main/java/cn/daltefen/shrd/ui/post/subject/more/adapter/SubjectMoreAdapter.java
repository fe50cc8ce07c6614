/*
 * Adds an optional node header row, using SubjectDetailViewHolder and view type 0, in front of the
 * content rows of SubjectMoreContAdapter. The header exists only while nodeInfo2 is non-null.
 * nodeInfo2 is set only from a page with a non-empty content list. While the header exists, every
 * content position is shifted back by one before it reaches the parent. The parent's own nodeInfo
 * is passed as null.
 */
package cn.daltefen.shrd.ui.post.subject.more.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.bean.ChannelContListData;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.ui.post.subject.detail.adapter.header.holder.SubjectDetailViewHolder;

import java.util.ArrayList;

public class SubjectMoreAdapter extends SubjectMoreContAdapter {
    /**
     * Node shown in the header row. It is separate from the parent's nodeInfo, which stays null
     * here.
     */
    protected NodeObject nodeInfo2;

    public SubjectMoreAdapter(Context context, ChannelContList data) {
        super(context, data, null);
        if (data == null) {
            return;
        }
        ChannelContListData channelContListData = data.getData();
        if (channelContListData == null) {
            return;
        }
        ArrayList<ListContObject> contList = channelContListData.getContList();
        // A null or empty first page leaves nodeInfo2 null, so no header shows even if the page
        // carries node info.
        if (contList == null || contList.isEmpty()) {
            return;
        }
        nodeInfo2 = channelContListData.getNodeInfo();
    }

    @Override
    public int getItemCount() {
        // One extra row for the node header when it is present
        if (nodeInfo2 != null) {
            // For example, 5 content items with a header give 6 rows.
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (nodeInfo2 != null) {
            if (position == 0) {
                return 0;
            }
            // For example, with a header, position 3 maps to content item 2.
            position = position - 1;
            return super.getItemViewType(position);
        }
        return super.getItemViewType(position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The header holder is not bound here. Other rows are passed on with the position shifted
        // back by one when the header is present.
        if (!(holder instanceof SubjectDetailViewHolder)) {
            super.bindItem(holder, nodeInfo2 != null ? position - 1 : position);
        }
    }

    @Override
    public void appendData(ChannelContList data) {
        if (data == null) {
            return;
        }
        ChannelContListData channelContListData = data.getData();
        if (channelContListData == null) {
            return;
        }
        ArrayList<ListContObject> contList = channelContListData.getContList();
        if (contList == null || contList.isEmpty()) {
            return;
        }
        // oldSize includes the header row. With a header and 5 items, oldSize is 6; appending 4
        // items notifies an insert of 4 starting at 6. Appending never changes nodeInfo2.
        int oldSize = getItemCount();
        super.appendData(data);
        notifyItemRangeInserted(oldSize, getItemCount() - oldSize);
    }

    @Override
    public void setData(ChannelContList data) {
        if (data == null) {
            return;
        }
        ChannelContListData channelContListData = data.getData();
        if (channelContListData == null) {
            return;
        }
        ArrayList<ListContObject> contList = channelContListData.getContList();
        if (contList == null || contList.isEmpty()) {
            return;
        }
        // A non-empty refresh replaces the header node too, which may become null. An empty
        // refresh keeps both the old rows and the old header.
        this.nodeInfo2 = channelContListData.getNodeInfo();
        super.setData(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Type 0 comes only from the header row. The parent returns only 2 or -1, so the types
            // do not collide.
            return new SubjectDetailViewHolder(inflater.inflate(R.layout.L4, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
