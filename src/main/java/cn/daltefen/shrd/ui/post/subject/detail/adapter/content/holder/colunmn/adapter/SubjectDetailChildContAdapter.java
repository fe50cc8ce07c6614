/*
 * Lists the children of one NodeObject, picking a holder per child from its card mode, where mode
 * "10000" is an extra see-more row. setData keeps the node, adds that row to the node's own list
 * when the node has more, then copies the list into items; appendData only adds further children.
 * getItemViewType works out each child's type and caches it, and onCreateViewHolder and bindItem
 * both rely on it.
 */
package cn.daltefen.shrd.ui.post.subject.detail.adapter.content.holder.colunmn.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.shrd.ui.holder.CommonViewHolder;
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder;
import cn.daltefen.shrd.ui.post.subject.detail.adapter.content.holder.colunmn.adapter.holder.SubjectSeeMoreViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.CheckUtils;

public class SubjectDetailChildContAdapter extends RecyclerAdapter<NodeObject> {
    protected ArrayList items = new ArrayList();
    protected NodeObject node;

    protected SubjectDetailChildContAdapter() {
        super(null);
    }

    /**
     * Runs only for a true hasMore and a non-empty list, and adds no second row if one already has
     * mode "10000", so repeated setData with the same node keeps one see-more row.
     */
    private void addSeeMoreItem(NodeObject nodeObject) {
        ArrayList contList;
        if (!CheckUtils.isTrueString(nodeObject.getHasMore()) || (contList = nodeObject.getContList()) == null || contList.isEmpty()) {
            return;
        }
        Iterator iterator = contList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(((ListContObject) iterator.next()).getCardMode(), "10000")) {
                return;
            }
        }
        ListContObject listContObject = new ListContObject();
        listContObject.setCardMode("10000");
        // The row goes into the node's own list, which is why setData calls this before copying
        // that list.
        nodeObject.getContList().add(listContObject);
    }

    @Override
    public int getItemViewType(int position) {
        ListContObject listContObject = (ListContObject) this.items.get(position);
        String cardMode = listContObject.getCardMode();
        int itemType = listContObject.getItemType();
        if (itemType != -1) {
            return itemType;
        }
        if (TextUtils.isEmpty(cardMode)) {
            // An empty card mode gives -1 without caching it, and onCreateViewHolder maps that to
            // the unknown-item holder.
            return -1;
        }
        cardMode.hashCode();
        boolean isCommon = cardMode.equals("2");
        // Any non-empty mode other than "10000" maps to 2, not only "2": "7", for example, gets
        // the common holder.
        int viewType = 2;
        if (!isCommon && cardMode.equals("10000")) {
            viewType = 10000;
        }
        listContObject.setItemType(viewType);
        return viewType;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // Only see-more rows are bound here, using the node stored by setData.
        if (((ListContObject) this.items.get(position)).getItemType() == 10000) {
            ((SubjectSeeMoreViewHolder) viewHolder).b(this.node);
        }
    }

    @Override
    public void appendData(NodeObject nodeObject) {
        // Appended children go after any existing see-more row, and no new row is added.
        if (nodeObject.getContList() != null) {
            this.items.addAll(nodeObject.getContList());
            notifyDataSetChanged();
        }
    }

    @Override
    public void setData(NodeObject nodeObject) {
        if (nodeObject.getContList() != null) {
            this.node = nodeObject;
            addSeeMoreItem(this.node);
            this.items.clear();
            this.items.addAll(nodeObject.getContList());
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType != 2) {
            if (viewType != 10000) {
                viewHolder = new ItemDefaultUnknownViewHolder(this.inflater.inflate(R.layout.item_default_unknown, viewGroup, false));
            } else {
                viewHolder = new SubjectSeeMoreViewHolder(this.inflater.inflate(R.layout.item_subject_see_more, viewGroup, false));
            }
        } else {
            viewHolder = new CommonViewHolder(this.inflater.inflate(R.layout.item_subject_child_cont, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
