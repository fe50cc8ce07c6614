/*
 * Holds the content items from ChannelContList pages and gives each one a view type from its card
 * mode. The constructor, setData and appendData all ignore null pages, null inner data and null or
 * empty lists, so an empty page never clears the rows. setData replaces the rows and appendData
 * adds to them. Neither one notifies the RecyclerView; the subclass does that. An item's type is
 * worked out once and stored on the item with setItemType. A non-empty card mode gives type 2
 * (CommonViewHolder), and any other type gives the unknown-item holder.
 */
package cn.daltefen.shrd.ui.post.subject.more.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.bean.ChannelContListData;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.shrd.ui.holder.CommonViewHolder;
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder;

import java.util.ArrayList;

public class SubjectMoreContAdapter extends RecyclerAdapter<ChannelContList> {

    /**
     * Raw list whose entries are cast to ListContObject in getItemViewType.
     */
    protected ArrayList items = new ArrayList<>();
    /**
     * Set from the constructor and not read in this class.
     */
    public NodeObject nodeInfo;

    public SubjectMoreContAdapter(Context mContext, ChannelContList data, NodeObject nodeInfo) {
        super(mContext);
        this.nodeInfo = nodeInfo;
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
        items.addAll(contList);
    }

    @Override
    public int getItemViewType(int position) {
        ListContObject listContObject = (ListContObject) items.get(position);
        String cardMode = listContObject.getCardMode();
        int itemType = listContObject.getItemType();
        // Reuse a type already resolved for this item
        if (itemType != -1) {
            return itemType;
        }
        // A null or empty card mode gives -1 without storing it, so the item is checked again on
        // each call.
        if (TextUtils.isEmpty(cardMode)) {
            return -1;
        }
        // The switch has only a default case, so every non-empty card mode maps to 2.
        switch (cardMode) {
            default:
                listContObject.setItemType(2);
                return 2;
        }
    }

    @Override
    public void appendData(BaseInfo data) {
        // Casts to the typed overload, and the same applies in setData below. Any other BaseInfo
        // subtype throws ClassCastException.
        appendData((ChannelContList) data);
    }

    @Override
    public void setData(BaseInfo data) {
        setData((ChannelContList) data);
    }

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
        items.addAll(contList);
    }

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
        // Clearing happens only after the checks, so an empty refresh keeps the current rows.
        items.clear();
        items.addAll(contList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1, and any type other than 2, get the unknown-item holder.
        switch (viewType) {
            default:
                return new ItemDefaultUnknownViewHolder(inflater.inflate(R.layout.n3, parent, false));
            case 2:
                return new CommonViewHolder(inflater.inflate(R.layout.v3, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {

    }
}
