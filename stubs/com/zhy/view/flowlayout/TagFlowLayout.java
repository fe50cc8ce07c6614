/*
 * Stand-in for TagFlowLayout (com.zhy.view.flowlayout), which no Maven registry serves. Written from
 * the app's calls: a FlowLayout whose tags come from a TagAdapter; a tap on a tag reports it to the
 * OnTagClickListener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this::refreshSelection);
        }
        buildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    private void buildTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = tagView(adapter, i);
            final int position = i;
            // A tap here only reports the tag to the listener and leaves the selection unchanged,
            // unlike the library's TagFlowLayout, which also toggles the tapped tag's selection.
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
        refreshSelection();
    }

    private <T> View tagView(TagAdapter<T> tagAdapter, int position) {
        return tagAdapter.getView(this, position, tagAdapter.getItem(position));
    }

    private void refreshSelection() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount() && i < adapter.getCount(); i++) {
            View tag = getChildAt(i);
            if (adapter.isSelected(i)) {
                adapter.f(i, tag);
            } else {
                adapter.k(i, tag);
            }
        }
    }
}
