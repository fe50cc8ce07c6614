/*
 * View holder carrying a video card and a text; MediaSuspendView uses videoCard as the inline
 * player and shows getText as the floating bar's title.
 */
package cn.daltefen.shrd.ui.post.news.base.media;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.lib.video.PaperVideoViewCard;

/**
 * description:内容视频的ViewHolder
 */

public class ContVideoViewHolder extends RecyclerView.ViewHolder {
    public PaperVideoViewCard videoCard;
    private String text;

    public String getText() {
        return text;
    }

    protected ContVideoViewHolder() {
        super(null);
    }
}
