package cn.daltefen.shrd.sharesdk.view.comment;

import androidx.recyclerview.widget.RecyclerView;

public class CommonCommentSingleCardShareViewHolder extends RecyclerView.ViewHolder {
    /**
     * Takes no view and passes null as itemView to the superclass.
     */
    protected CommonCommentSingleCardShareViewHolder() {
        super(null);
    }
}
