/*
 * Keeps a user's comments in a local list copied out of each UserCommentListData page. The
 * constructor and setData replace the list's contents, while appendData adds to its end and
 * notifies only the inserted range. A null or empty page is ignored everywhere, so it never clears
 * rows already shown. PersonalHomeCommentViewHolder draws each row from one CommentObject.
 */
package cn.daltefen.shrd.ui.mine.personHome.content.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.bean.UserCommentList;
import cn.daltefen.shrd.bean.UserCommentListData;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.shrd.ui.mine.personHome.content.comment.adapter.holder.PersonalHomeCommentViewHolder;

import java.util.ArrayList;

public class PersonalHomeUserCommentAdapter extends RecyclerAdapter<UserCommentListData> {
    /**
     * Raw list whose elements bindItem casts back to CommentObject, so it must hold only comments.
     */
    protected ArrayList commentList = new ArrayList();
    public UserInfo userInfo;
    public NodeObject nodeObject;
    /**
     * The data object of the page last given to the constructor or setData; appendData leaves it
     * unchanged.
     */
    protected UserCommentList commentData;

    public PersonalHomeUserCommentAdapter(Context context, UserCommentListData data, NodeObject nodeObject, UserInfo userInfo) {
        super(context);
        this.userInfo = userInfo;
        this.nodeObject = nodeObject;
        if (data != null && data.data != null && data.data.commentList != null && !data.data.commentList.isEmpty()) {
            commentData = data.data;
            commentList.addAll(commentData.commentList);

        }

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof PersonalHomeCommentViewHolder) {
            ((PersonalHomeCommentViewHolder) viewHolder).bindData(context, (CommentObject) commentList.get(position));
        }

    }

    @Override
    public void appendData(BaseInfo data) {
        // These BaseInfo overrides cast and forward to the typed overloads below; any other
        // BaseInfo subtype throws ClassCastException.
        appendData((UserCommentListData) data);
    }

    @Override
    public void setData(BaseInfo data) {
        setData((UserCommentListData) data);
    }

    public void appendData(UserCommentListData data) {
        if (data != null && data.data != null && data.data.commentList != null && !data.data.commentList.isEmpty()) {
            // Example: with 20 rows shown and a page of 10 arriving, oSize is 20, so rows 20
            // through 29 are announced as inserted.
            int oSize = commentList.size();
            commentList.addAll(data.data.commentList);
            super.notifyItemRangeInserted(oSize, commentList.size() - oSize);
        }
    }

    public void setData(UserCommentListData data) {
        if (data != null && data.data != null && data.data.commentList != null && !data.data.commentList.isEmpty()) {
            commentData = data.data;
            // Clears first so a refresh replaces the rows instead of adding to them.
            commentList.clear();
            commentList.addAll(commentData.commentList);
            super.notifyDataSetChanged();

        }

    }

    @Override

    public int getItemCount() {
        return commentList.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonalHomeCommentViewHolder(inflater.inflate(R.layout.s4, parent, false));
    }

}
