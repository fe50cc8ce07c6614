/*
 * Looks up the comment and time views once, when the holder is built, and fills them from a
 * CommentObject on each bind. The content and publish time are shown as the object gives them.
 */
package cn.daltefen.shrd.ui.mine.personHome.content.comment.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.CommentObject;

/**
 * A comment of the user's personal home: its text and when it was posted.
 */
public class PersonalHomeCommentViewHolder extends RecyclerView.ViewHolder {
    public TextView commentView;
    public TextView timeView;

    public PersonalHomeCommentViewHolder(View itemView) {
        super(itemView);
        commentView = itemView.findViewById(R.id.tv_comment);
        timeView = itemView.findViewById(R.id.tv_time);
    }

    public void bindData(Context context, CommentObject comment) {
        commentView.setText(comment.getContent());
        timeView.setText(comment.getPubTime());
    }
}
