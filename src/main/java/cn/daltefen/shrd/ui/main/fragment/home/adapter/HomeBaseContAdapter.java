package cn.daltefen.shrd.ui.main.fragment.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.shrd.ui.post.news.base.adapter.relate.holder.NormRelateCommonViewHolder;

import java.util.ArrayList;

/**
 * Content list of one channel node: one row per ListContObject of the node's list (data.list, or
 * data.contList when the answer carries that one), each row the content card of layout m4, whose
 * tap opens the content. pause() and resume() hold and restart the list's image loads while the
 * list is dragged or the page is left.
 */
public class HomeBaseContAdapter extends RecyclerAdapter<ChannelContList> {

    protected final ArrayList<ListContObject> items = new ArrayList<>();
    protected NodeObject nodeObject;

    public HomeBaseContAdapter(Context context, ChannelContList data, NodeObject nodeObject) {
        super(context);
        this.nodeObject = nodeObject;
        addItems(data);
    }

    private void addItems(BaseInfo data) {
        if (!(data instanceof ChannelContList) || ((ChannelContList) data).getData() == null) {
            return;
        }
        ArrayList<ListContObject> list = ((ChannelContList) data).getData().getList();
        if (list == null) {
            list = ((ChannelContList) data).getData().getContList();
        }
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public void setData(BaseInfo data) {
        items.clear();
        addItems(data);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(BaseInfo data) {
        int start = items.size();
        addItems(data);
        notifyItemRangeInserted(start, items.size() - start);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormRelateCommonViewHolder(inflater.inflate(R.layout.m4, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ListContObject item = items.get(position);
        ((NormRelateCommonViewHolder) holder).bindCard(item, item.getContId());
        holder.itemView.findViewById(R.id.Df).setTag(item);
        ((TextView) holder.itemView.findViewById(R.id.Hf)).setText(item.getName());
    }

    public void pause() {
        Glide.with(context).pauseRequests();
    }

    public void resume() {
        Glide.with(context).resumeRequests();
    }
}
