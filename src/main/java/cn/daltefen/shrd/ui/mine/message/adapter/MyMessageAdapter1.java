/*
 * Binds reply messages into list rows. The adapter holds a single ReplyMsgListResponse and reads
 * its nested reply list both for the row count and for each row. appendData adds a later page's
 * replies into that same nested list, while setData swaps in a whole new response. Each row shows
 * the replied-to object's name, the quoted text, and the replier's name, time, content, avatar and
 * verified mark. The object and user info are stored as view tags, so the holder's click handlers
 * can navigate without looking the data up again.
 */
package cn.daltefen.shrd.ui.mine.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;
import app.util2.CheckUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.ReplyMsg;
import cn.daltefen.shrd.bean.ReplyMsgListResponse;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;

import click.ClickUtils;
import image.ImageLoader;

public class MyMessageAdapter1 extends RecyclerAdapter<ReplyMsgListResponse> {
    /**
     * Stays null until the constructor or setData gets a non-null response; getItemCount reports
     * zero while it is null.
     */
    private ReplyMsgListResponse replyData;
    public MyMessageAdapter1(Context context, ReplyMsgListResponse data) {
        super(context);
        if (data != null) {
            this.replyData = data;
        }
    }
    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        MyMessageViewHolder2 holder = (MyMessageViewHolder2) viewHolder;
        // Reads straight from the nested list, whose size is also what getItemCount returns, so
        // every position maps to one reply.
        ReplyMsg replyMsg = replyData.getData().getReplyMsgList().get(position);
        if (replyMsg.getObjInfo() != null) {
            // R.string.p1 is a format string filled with the object's name; when there is no
            // object info, a single space fills the same slot instead.
            String title = String.format(context.getString(R.string.p1), replyMsg.getObjInfo().getName());
            holder.objView.setText(title);
        } else {
            String title = String.format(context.getString(R.string.p1), " ");
            holder.objView.setText(title);
        }
        String quoteC = String.format(context.getString(R.string.q1), replyMsg.getQuoteInfo().getContent());
        holder.quoteView.setText(quoteC);
        holder.nameView.setText(replyMsg.getUserInfo().getSname());
        holder.timeView.setText(replyMsg.getPubTime());
        holder.contentView.setText(replyMsg.getContent());
        // The tag may be null when the reply has no object info; openContent checks the tag before
        // it navigates.
        holder.objLayout.setTag(replyMsg.getObjInfo());
        ImageLoader.getInstance().displayImage(replyMsg.getUserInfo().getPic(), holder.avatarView, ImageLoader.avatarOptions());
        // The avatar and the name both carry the same user info, so tapping either one opens the
        // same personal home.
        holder.avatarView.setTag(replyMsg.getUserInfo());
        holder.nameView.setTag(replyMsg.getUserInfo());
        // The mark is hidden with INVISIBLE rather than GONE, so it keeps its space in the row
        // layout.
        if (!CheckUtils.isUncertified(replyMsg.getUserInfo())) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void appendData(ReplyMsgListResponse data) {
        // New replies go into the list inside the stored response, so the first page's object
        // grows in place. Nothing happens when no response is held yet or the new page has no
        // list.
        if (replyData != null && data.getData() != null && data.getData().getReplyMsgList() != null) {
            replyData.getData().getReplyMsgList().addAll(data.getData().getReplyMsgList());
            super.notifyDataSetChanged();
        }
    }
    @Override
    public void setData(ReplyMsgListResponse data) {
        if (data != null) {
            // Replaces the whole response; a null response is ignored, and the old rows stay.
            this.replyData = data;
            super.notifyDataSetChanged();
        }

    }
    @Override
    public int getItemCount() {
        if (replyData != null && replyData.getData() != null && replyData.getData().getReplyMsgList() != null) {
            return replyData.getData().getReplyMsgList().size();
        }
        return 0;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // R.layout.i4 is inflated without being attached to the parent, which RecyclerView
        // requires for item views.
        return new MyMessageViewHolder2(inflater.inflate(R.layout.i4, parent, false));
    }
    /**
     * Looks up the row's views once and wires their clicks; the handlers read what they need from
     * the view tags set in bindItem.
     */
    class MyMessageViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public ImageView verifiedIcon;
        public TextView nameView;
        public TextView quoteView;
        public TextView objView;
        public TextView timeView;
        public TextView contentView;
        public LinearLayout objLayout;
        public MyMessageViewHolder2(View itemView) {
            super(itemView);
            findViews(itemView);
        }
        public void findViews(View itemView) {
            avatarView = itemView.findViewById(R.id.vc);
            verifiedIcon = itemView.findViewById(R.id.wc);
            nameView = itemView.findViewById(R.id.qe);
            timeView = itemView.findViewById(R.id.Zh);
            contentView = itemView.findViewById(R.id.bi);
            quoteView = itemView.findViewById(R.id.xi);
            objView = itemView.findViewById(R.id.Fh);
            objLayout = itemView.findViewById(R.id.I9);
            objLayout.setOnClickListener(this::onContentClick);
            avatarView.setOnClickListener(this::onAvatarClick);
            nameView.setOnClickListener(this::onNameClick);
        }
        public void openContent(View v) {
            // Ignore repeated taps on the same view
            if (ClickUtils.isFastClick(v.getId())) {
                return;
            }
            // A row whose reply had no object info carries a null tag, so tapping it does nothing.
            if (v.getTag() != null) {
                NavHelper.doNothingWithContObject((ListContObject) v.getTag());
            }
        }
        public void openUserHome(View v) {
            // The avatar and name views are always tagged with a UserInfo in bindItem, which this
            // cast relies on.
            NavHelper.openPersonalHomeByUserInfo((UserInfo) v.getTag());
        }
        private void onContentClick(View v) {
            openContent(v);
        }
        private void onAvatarClick(View v) {
            openUserHome(v);
        }
        private void onNameClick(View v) {
            openUserHome(v);
        }
    }

}
