/*
 * Stand-in for TagAdapter (com.zhy.view.flowlayout), which no Maven registry serves. Written from
 * the app's calls: gives a TagFlowLayout one view per item; j(position) selects one item, and the
 * app's f/k overrides style the selected/unselected views.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    private final Set<Integer> selected = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Styles the view of a selected item. */
    public void f(int position, View view) {
    }

    /** Styles the view of an unselected item. */
    public void k(int position, View view) {
    }

    /** Makes the item at this position the one selected. */
    public void j(int position) {
        selected.clear();
        selected.add(position);
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    boolean isSelected(int position) {
        return selected.contains(position);
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }
}
