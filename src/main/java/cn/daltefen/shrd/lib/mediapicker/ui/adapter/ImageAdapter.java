package cn.daltefen.shrd.lib.mediapicker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import event.AppEvents;
import image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The pictures of the current folder. A tap on a picture posts an ImagePickerPreEvent to preview
 * it; a tap on its check box selects or unselects it (up to limit; limit 0 means no limit) and
 * posts an ImageSelectEvent. The selection starts with the already-picked items.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    private final ArrayList<ImageItem> data = new ArrayList<>();
    private final ArrayList<ImageItem> selectedItems = new ArrayList<>();
    private final int limit;

    public ImageAdapter(ArrayList<ImageItem> alreadySelected, int limit) {
        if (alreadySelected != null) {
            selectedItems.addAll(alreadySelected);
        }
        this.limit = limit;
    }

    /** Shows another folder's pictures. */
    public void setData(ArrayList<ImageItem> images) {
        data.clear();
        data.addAll(images);
        notifyDataSetChanged();
    }

    /** Shows the current folder's pictures again, after one was added. */
    public void refreshData(ArrayList<ImageItem> images) {
        setData(images);
    }

    public ArrayList<ImageItem> getSelectedItems() {
        return selectedItems;
    }

    /** The picture just taken is first in the grid: it is selected while the limit allows. */
    public void onImageAdded() {
        if (!data.isEmpty() && !selectedItems.contains(data.get(0)) && !isFull()) {
            selectedItems.add(data.get(0));
        }
        notifyDataSetChanged();
    }

    private boolean isFull() {
        return limit > 0 && selectedItems.size() >= limit;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picker_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImageItem item = data.get(position);
        ImageLoader.getInstance().load(item.getPath(), holder.image, ImageLoader.coverOptions());
        holder.check.setChecked(selectedItems.contains(item));
        holder.image.setOnClickListener(
                v -> EventBus.getDefault().post(new AppEvents().imagePreview(item, true)));
        holder.check.setOnClickListener(v -> {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else if (isFull()) {
                ToastUtils.show(v.getContext().getString(R.string.picker_limit_reached, limit));
            } else {
                selectedItems.add(item);
            }
            notifyItemChanged(holder.getAdapterPosition());
            EventBus.getDefault().post(new AppEvents.ImageSelectEvent());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picker_image);
            check = itemView.findViewById(R.id.picker_check);
        }
    }
}
