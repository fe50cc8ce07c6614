/*
 * Shows a "see more" row whose clickable area opens the subject "more" screen for the node given
 * to setNode. The click listener is registered once, when the holder is built, and reads the node
 * field only at tap time, so rebinding with setNode changes the target without registering again.
 * setNode must have been called before the first tap, because the handler reads the node's info to
 * get its id.
 */
package cn.daltefen.shrd.ui.post.subject.detail.adapter.content.holder.colunmn.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.NodeObject;

import click.ClickUtils;

public class SubjectSeeMoreViewHolder extends RecyclerView.ViewHolder {
    NodeObject node;

    public TextView seeMoreText;
    protected View seeMoreView;

    public SubjectSeeMoreViewHolder(View itemView) {
        super(itemView);
        findViews(itemView);
    }

    public void findViews(View view) {
        seeMoreText = view.findViewById(R.id.We);
        seeMoreView = view.findViewById(R.id.Xe);
        seeMoreView.setOnClickListener(this::onSeeMoreClick);
    }

    /**
     * Quick repeat taps are filtered per view id, so only one screen opens for a burst of taps.
     */
    public void openSubjectNode(View view) {
        // Ignore repeated taps in quick succession
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        NavHelper.openSubjectMoreDefault(node.getNodeInfo().getNodeId());
    }

    private void onSeeMoreClick(View view) {
        openSubjectNode(view);
    }

    public void setNode(NodeObject node) {
        this.node = node;
    }
}
