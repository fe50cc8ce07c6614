/*
 * Keeps its own list of the picture folders and the index of the highlighted one. setFolders
 * replaces both, addImage puts a new picture at the front of the matching folders so their covers
 * and counts change, and a tap moves the index. getCurrentFolder reads the same index, so with an
 * empty list it throws rather than returning null.
 */
package cn.daltefen.shrd.lib.mediapicker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import common.AppContext;
import event.AppEvents;
import image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * The picture folders (cover, name, count); the first one holds all pictures. A tap makes the
 * folder current and posts a FolderSelectEvent.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    /**
     * Filled by addAll, so it holds the caller's ImageFolder objects, and addImage changes their
     * picture lists in place.
     */
    private final ArrayList<ImageFolder> folders = new ArrayList<>();
    /**
     * Index into folders of the highlighted row: set to 0 by setFolders and by the first addImage,
     * and to the tapped row's position on a click.
     */
    private int current;

    public void setFolders(ArrayList<ImageFolder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        // Needed because the old index may be past the end of the new list: with current 3 and two
        // new folders, getCurrentFolder would throw.
        current = 0;
        notifyDataSetChanged();
    }

    public ImageFolder getCurrentFolder() {
        return folders.get(current);
    }

    /**
     * A picture just taken goes first into the all-pictures folder, into the folder of its
     * directory and into the current folder; with no folders yet, an all-pictures folder is made
     * for it.
     */
    public void addImage(ImageItem item) {
        if (folders.isEmpty()) {
            folders.add(new ImageFolder(
                    AppContext.get().getString(R.string.picker_all_images), new ArrayList<>()));
            current = 0;
        }
        // Front of folder 0, so the new picture is also that folder's cover in onBindViewHolder.
        folders.get(0).getImages().add(0, item);
        File parent = new File(item.getPath()).getParentFile();
        // Starts at 1 to skip the all-pictures folder and compares only directory names. With two
        // directories of the same name, the first matching folder wins. With no parent, no folder
        // matches.
        for (int i = 1; i < folders.size() && parent != null; i++) {
            if (folders.get(i).getName().equals(parent.getName())) {
                folders.get(i).getImages().add(0, item);
                break;
            }
        }
        // When the current folder is the all-pictures folder or the one just matched, it already
        // holds the item, so this check stops a second copy.
        if (!getCurrentFolder().getImages().contains(item)) {
            getCurrentFolder().getImages().add(0, item);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picker_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        ImageFolder folder = folders.get(position);
        holder.name.setText(folder.getName());
        holder.count.setText(String.valueOf(folder.getImages().size()));
        holder.itemView.setSelected(position == current);
        // The cover is the folder's first picture, which after addImage is the newest one.
        if (!folder.getImages().isEmpty()) {
            ImageLoader.getInstance().load(folder.getImages().get(0).getPath(), holder.cover,
                    ImageLoader.coverOptions());
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than the bound position, since rows may have
            // moved since binding.
            current = holder.getAdapterPosition();
            // Redraws the whole list because both the previously highlighted row and the tapped
            // row change their selected state.
            notifyDataSetChanged();
            EventBus.getDefault().post(new AppEvents.FolderSelectEvent(folders.get(current)));
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.picker_folder_cover);
            name = itemView.findViewById(R.id.picker_folder_name);
            count = itemView.findViewById(R.id.picker_folder_count);
        }
    }
}
