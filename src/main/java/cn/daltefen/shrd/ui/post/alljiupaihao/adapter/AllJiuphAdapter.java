/*
 * Keeps the accounts of every loaded page in one list. The constructor takes the first page,
 * setData replaces the list after a refresh, and appendData adds the next page. Each row is drawn
 * by building, from a UserInfo, the CardBody that the feed's account card expects.
 */
package cn.daltefen.shrd.ui.post.alljiupaihao.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.body.CardBody;
import cn.daltefen.shrd.body.UserBody;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.shrd.ui.holder.Card108NegViewHolder;

import java.util.ArrayList;

import util.SafeParser;

/**
 * The accounts of the all-accounts list (data.userList of each page), one account row (the feed's
 * card 108 user row: avatar, name, cert and its follow button) each.
 */
public class AllJiuphAdapter extends RecyclerAdapter<ChannelContList> {

    private final ArrayList<UserInfo> users = new ArrayList<>();

    public AllJiuphAdapter(Context context, ChannelContList data) {
        super(context);
        addUsers(data);
    }

    /**
     * A page that is not a ChannelContList, or has no data or no userList, adds nothing.
     */
    private void addUsers(BaseInfo data) {
        if (data instanceof ChannelContList && ((ChannelContList) data).getData() != null
                && ((ChannelContList) data).getData().getUserList() != null) {
            users.addAll(((ChannelContList) data).getData().getUserList());
        }
    }

    @Override
    public void setData(BaseInfo data) {
        users.clear();
        addUsers(data);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(BaseInfo data) {
        // Only the added rows are announced: with 20 users, a page of 10 inserts rows 20 to 29,
        // and an empty page inserts none.
        int start = users.size();
        addUsers(data);
        notifyItemRangeInserted(start, users.size() - start);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Card108NegViewHolder("JIUPH", inflater.inflate(R.layout.card_108_neg, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Only the avatar, cert, name and id are copied; the user id string is parsed to a long
        // through SafeParser.
        UserInfo user = users.get(position);
        UserBody body = new UserBody();
        body.setPic(user.getPic());
        body.setUserCert(user.getUserCert());
        body.setSname(user.getSname());
        body.setUserId(SafeParser.toLong(user.getUserId()));
        CardBody card = new CardBody();
        card.setUserInfo(body);
        ((Card108NegViewHolder) holder).bindData(card, position);
    }
}
