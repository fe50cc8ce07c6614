/*
 * Builds a ViewPager's pages, one full-page ImageView per image resource id in the array, each
 * loaded as a bitmap through Glide and scaled with fit-center. The pager calls instantiateItem to
 * create and attach a page, and destroyItem to detach it. Each page view also serves as the page's
 * key object, which isViewFromObject compares by identity.
 */
package cn.daltefen.shrd.ui.splash.guide.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.ImageViewTarget;

import imageloading.GlideHelper;

public class GuidePagerAdapter extends PagerAdapter {

    protected int[] imageResIds;

    public GuidePagerAdapter(int[] imageResIds) {
        this.imageResIds = imageResIds;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of throwing.
        return imageResIds != null ? imageResIds.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        GlideHelper.getViewRequestManager(imageView)
                .asBitmap()
                .load(imageResIds[position])
                .apply(new RequestOptions().fitCenter())
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Glide hands over the decoded bitmap here, and setBitmap puts it straight
                        // onto the page's ImageView.
                        setBitmap((Bitmap) resource);
                    }

                    protected void setBitmap(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
        // The page must be attached here, because the pager expects instantiateItem to add the
        // view itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
