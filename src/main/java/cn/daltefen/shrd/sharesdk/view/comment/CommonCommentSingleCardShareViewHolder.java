package cn.daltefen.shrd.sharesdk.view.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonCommentSingleCardShareViewHolder extends RecyclerView.ViewHolder {
    /**
     * Passes the row's view on as itemView.
     */
    protected CommonCommentSingleCardShareViewHolder(View itemView) {
        super(itemView);
    }
}
