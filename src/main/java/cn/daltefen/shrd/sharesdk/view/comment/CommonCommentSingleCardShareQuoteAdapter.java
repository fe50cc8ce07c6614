/*
 * Binds a list of CommentObject items into rows, each showing a numbered title with the
 * commenter's name and the comment text. onCreateViewHolder inflates every row as a
 * QuoteViewHolder, which caches its two text views. onBindViewHolder casts the holder back and
 * fills those views from the item at that position.
 */
package cn.daltefen.shrd.sharesdk.view.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.CommentObject;

import java.util.ArrayList;

public class CommonCommentSingleCardShareQuoteAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is held by reference and getItemCount reads its size on every call. Every element
     * must be a CommentObject, or the cast in bindItem throws.
     */
    private ArrayList items;

    public CommonCommentSingleCardShareQuoteAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((QuoteViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new QuoteViewHolder(LayoutInflater.from(context).inflate(R.layout.B, viewGroup, false));
    }

    private void bindItem(QuoteViewHolder viewHolder, int position) {
        CommentObject item = (CommentObject) items.get(position);
        // Rows are numbered from 1: position 0 is formatted with 1 and that item's user name.
        viewHolder.titleView.setText(context.getResources().getString(R.string.O, Integer.valueOf(position + 1), item.getUserName()));
        viewHolder.contentView.setText(item.getContent());
    }

    class QuoteViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public QuoteViewHolder(View root) {
            super(root);
            bindViews(root);
        }

        public void bindViews(View root) {
            titleView = root.findViewById(R.id.Yi);
            contentView = root.findViewById(R.id.Li);
        }
    }
}
