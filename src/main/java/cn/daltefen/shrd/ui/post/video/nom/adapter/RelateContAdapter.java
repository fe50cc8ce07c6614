/*
 * Shows a list of ListContObject items in a RecyclerView, each row with a picture, an optional ad
 * label, a title, a publish time and a watermark. onBindViewHolder fills each holder and tags its
 * container with the bound item, and the holder's click listener reads that tag back, so the click
 * path needs no position lookup. All titles share the adapter-wide maxLines state, which a
 * pre-draw callback raises to the longest title measured so that rows keep the same title height.
 * Taps pass through ClickUtils first, and then the item, carrying the watermark's flow-show value,
 * goes to NavHelper.
 */
package cn.daltefen.shrd.ui.post.video.nom.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.CheckUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.ui.base.waterMark.BaseWaterMarkView;

import click.ClickUtils;

import image.ImageLoader;

import app.font.NavHelper;

import listener.PreDrawListener;

import java.util.ArrayList;

public class RelateContAdapter extends RecyclerView.Adapter<RelateContAdapter.RelateContViewHolder> {
    /**
     * Holds ListContObject entries untyped; onBindViewHolder casts each one, so any other element
     * type throws ClassCastException on bind.
     */
    private ArrayList items = new ArrayList();

    private int maxLines;

    @Override
    public void onBindViewHolder(RelateContViewHolder holder, int position) {
        ListContObject listContObject = (ListContObject) items.get(position);
        // The tag is what onItemClick reads later, so it must be set on the same view that carries
        // the click listener.
        holder.container.setTag(listContObject);
        ImageLoader.getInstance().display(listContObject.getPic(), holder.picture, ImageLoader.defaultOptions());
        boolean isAdLabel = CheckUtils.isAdLabel(listContObject.getAdLabel());
        holder.adLabel.setVisibility(isAdLabel ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(listContObject.getName())) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(listContObject.getName());
            // The line count is only known after layout, so the title is adjusted just before
            // drawing rather than here.
            holder.name.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(holder.name, () -> adjustLines(holder)));
        } else {
            holder.name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(listContObject.getPubTime())) {
            holder.pubTime.setVisibility(View.VISIBLE);
            holder.pubTime.setText(listContObject.getPubTime());
        } else {
            holder.pubTime.setVisibility(View.GONE);
        }
        holder.waterMark.setWaterMark(listContObject.getWaterMark());
    }

    @Override
    public RelateContViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new RelateContViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.G7, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // keeps every title at the largest line count seen so far
    private boolean adjustLines(RelateContViewHolder holder) {
        // Example: titles of 1, 3 and 2 lines bound in that order leave maxLines at 1, then 3,
        // then 3, so the third title is padded to 3 lines; maxLines never shrinks, even after long
        // titles scroll away.
        int curLines = holder.name.getLineCount();
        if (curLines > maxLines) {
            maxLines = curLines;
        }
        holder.name.setLines(maxLines);
        // Returning true lets the current draw pass go ahead with the new line count.
        return true;
    }

    static class RelateContViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView picture;
        public ImageView adLabel;
        public TextView name;
        public TextView pubTime;
        public BaseWaterMarkView waterMark;

        public RelateContViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }


        public void bindViews(View v) {
            container = v.findViewById(R.id.M2);
            picture = v.findViewById(R.id.L2);
            adLabel = v.findViewById(R.id.K2);
            name = v.findViewById(R.id.O2);
            pubTime = v.findViewById(R.id.Ce);
            waterMark = v.findViewById(R.id.De);
            container.setOnClickListener(this::onContainerClick);
        }

        public void onItemClick(View view) {
            // Taps that ClickUtils flags as fast repeats on this view id are dropped.
            if (ClickUtils.isFastClick(view.getId())) {
                return;
            }
            ListContObject listContObject = (ListContObject) view.getTag();
            // Copies the watermark view's flow-show value onto the item before it is handed on, so
            // the receiver sees what this row displayed.
            listContObject.setFlowShow(waterMark.getFlowShow());
            NavHelper.doNothingWithContObject(listContObject);
        }

        private void onContainerClick(View view) {
            onItemClick(view);
        }
    }
}
