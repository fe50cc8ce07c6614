/*
 * Shows the pictures in a ViewPager2, one full-size page each, with a "current/total" index. The
 * arguments carry the start index and the list, and onCreateView works on a copy of that list.
 * Deleting edits the copy, and giveResult hands it back whenever the page is left: by the back
 * button, the back arrow, or deleting the last picture.
 */
package cn.daltefen.shrd.ui.mine.leaknews.preview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import image.ImageLoader;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Previews the pictures attached to the feedback from the tapped one on; a picture may be deleted.
 * On leaving, the pictures left go back to the starter (startForResult) under
 * KEY_IMAGE_PICKER_DATA, with RESULT_OK.
 */
public class ImagePreviewFragment extends SupportFragment {
    /**
     * The pictures still kept; both the pager's pages and the result read this list.
     */
    private ArrayList<ImageItem> images;
    private ViewPager2 pager;
    private TextView indexView;

    public static ImagePreviewFragment newInstance(int index, ArrayList<ImageItem> images) {
        Bundle args = new Bundle();
        args.putInt("key_start_index", index);
        args.putParcelableArrayList("KEY_IMAGE_PICKER_DATA", images);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leak_image_preview, container, false);
        // A copy, so deleting here leaves the arguments' list unchanged.
        images = new ArrayList<>(getArguments().<ImageItem>getParcelableArrayList("KEY_IMAGE_PICKER_DATA"));
        indexView = view.findViewById(R.id.leak_preview_index);
        pager = view.findViewById(R.id.leak_preview_pager);
        pager.setAdapter(new PagesAdapter());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // A negative start index becomes 0. Setting the item without a smooth scroll opens
        // straight on the tapped picture.
        pager.setCurrentItem(Math.max(0, getArguments().getInt("key_start_index")), false);
        showIndex();
        view.findViewById(R.id.leak_preview_back).setOnClickListener(v -> close());
        // Removes the page on screen and redraws the pager. Once no picture is left, the page
        // closes and returns an empty list.
        view.findViewById(R.id.leak_preview_delete).setOnClickListener(v -> {
            if (!images.isEmpty()) {
                images.remove(pager.getCurrentItem());
                pager.getAdapter().notifyDataSetChanged();
                showIndex();
            }
            if (images.isEmpty()) {
                close();
            }
        });
        return view;
    }

    private void showIndex() {
        // Counts from 1, so the first of 3 pictures shows "1/3"; an empty list shows nothing.
        indexView.setText(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void giveResult() {
        Bundle data = new Bundle();
        data.putParcelableArrayList("KEY_IMAGE_PICKER_DATA", images);
        setFragmentResult(Activity.RESULT_OK, data);
    }

    /**
     * The result is set before the page is popped, so it is in place when the page goes.
     */
    private void close() {
        giveResult();
        getParentFragmentManager().popBackStack();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning false leaves the back press to the default handling, after the result has been
        // set.
        giveResult();
        return false;
    }

    private class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a plain ImageView that fills the pager (-1 is MATCH_PARENT) and is fit
            // to the center so the whole picture shows. ViewHolder is abstract, hence the empty
            // subclass.
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageLoader.getInstance().load(images.get(position).path, (ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
