/*
 * Builds a new ImageView for every page and uses the view itself as the page key. The cover path
 * goes through ImageLoader, while the poster uri is set on the view directly. The close listener
 * is read at tap time, so setting it after the pages exist still takes effect.
 */
package cn.daltefen.shrd.sharesdk.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import image.ImageLoader;

/**
 * The posters of a share sheet: page 0 the special cover picture at coverPath (when there is
 * one), then the poster file. A tap on a page tells the close listener.
 */
public class SpecialPosterAdapter extends PagerAdapter {
    private final Context context;
    private final String coverPath;
    private final Uri posterUri;
    private OnCloseListener onCloseListener;

    public SpecialPosterAdapter(Context context, String coverPath, Uri posterUri) {
        this.context = context;
        this.coverPath = coverPath;
        this.posterUri = posterUri;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public int getCount() {
        // A null or empty coverPath gives one page, the poster alone; otherwise there are two
        // pages.
        return TextUtils.isEmpty(coverPath) ? 1 : 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because instantiateItem returns the view it added.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Position 0 is the cover only when there are two pages; with one page, position 0 shows
        // the poster.
        if (position == 0 && getCount() == 2) {
            ImageLoader.getInstance().load(coverPath, imageView);
        } else {
            imageView.setImageURI(posterUri);
        }
        imageView.setOnClickListener(v -> {
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        });
        // The view must be in the container before it is returned, or the pager has nothing to
        // show for this page.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnCloseListener {
        void onClose();
    }
}
