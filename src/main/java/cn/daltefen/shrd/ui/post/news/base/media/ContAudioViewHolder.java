/*
 * Empty RecyclerView view holder type, constructible only from its package or subclasses.
 */
package cn.daltefen.shrd.ui.post.news.base.media;

import androidx.recyclerview.widget.RecyclerView;

public class ContAudioViewHolder extends RecyclerView.ViewHolder {
    protected ContAudioViewHolder() {
        super(null);
    }
}
