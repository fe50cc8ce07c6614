/*
 * Pages image previews through a ViewPager, one PhotoView page per ImageObject, and reuses the
 * page views that destroyItem hands back. instantiateItem takes a pooled view or inflates one,
 * prepares its PhotoView in bindPhoto, computes a decode size from the image's stated dimensions
 * and the screen, then starts the ImageLoader request and adds the page. setPrimaryItem records
 * the current page, which getPrimaryPhotoView, isPrimaryZoomed, pause and resume act on. The
 * paused flag carries the overlay state to pages bound later. A tap on a photo, beside it or on
 * its loading overlay posts a PreviewTapEvent to the default EventBus.
 */
package cn.daltefen.shrd.ui.post.preview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.util.ui.ImageSizeUtils;

import com.github.chrisbanes.photoview.PhotoView;

import screen.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import event.PreviewTapEvent;

import java.util.ArrayList;
import java.util.Iterator;

import util.SafeParser;

import app.comment.GlHelper;

import app.util2.CheckUtils;

import image.ImageLoader;

import app.imagerequest.ImageRequestOptions;

import click.ClickUtils;

public class ImagePreviewPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;

    private final ArrayList items;

    /**
     * Detached page views waiting for reuse; destroyItem fills it and instantiateItem drains it
     * from the front.
     */
    private final ArrayList recycledViews;

    /**
     * Pages currently attached, so resetZoom can reach every one of them and not just the current
     * page.
     */
    private final ArrayList activeViews;

    private Object primaryItem;

    /**
     * Set by pause and cleared by resume; bindPhoto reads it so pages created while paused start
     * with the overlay hidden.
     */
    private boolean paused;

    public ImagePreviewPagerAdapter(Context context, ArrayList arrayList) {
        this.inflater = LayoutInflater.from(context);
        this.items = arrayList;
        this.recycledViews = new ArrayList();
        this.activeViews = new ArrayList();
    }

    /**
     * Returns null until setPrimaryItem has been given a page view.
     */
    public PhotoView getPrimaryPhotoView() {
        Object obj = this.primaryItem;
        if (obj instanceof View) {
            return ((PreviewHolder) ((View) obj).getTag()).photoView;
        }
        return null;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        View view = (View) obj;
        viewGroup.removeView(view);
        // The removed view goes into the pool, so the next instantiateItem rebinds it instead of
        // inflating the layout again.
        this.recycledViews.add(view);
        this.activeViews.remove(obj);
    }

    /**
     * Only the current page's overlay is changed here; other pages pick up the hidden state from
     * the flag when bound.
     */
    public void pause() {
        Object obj = this.primaryItem;
        if (obj instanceof View) {
            PreviewHolder previewHolder = (PreviewHolder) ((View) obj).getTag();
            if (previewHolder.overlay.getVisibility() == View.VISIBLE) {
                previewHolder.overlay.setVisibility(View.INVISIBLE);
            }
        }
        this.paused = true;
    }

    protected void bindPhoto(ImageObject imageObject, PreviewHolder previewHolder) {
        previewHolder.overlay.setVisibility(this.paused ? View.INVISIBLE : View.VISIBLE);
        PhotoView photoView = previewHolder.photoView;
        // The PhotoView's tag marks one-time setup: it is FALSE after inflation and set TRUE
        // below, so a reused page keeps its listeners and maximum scale.
        if (!((Boolean) photoView.getTag()).booleanValue()) {
            setupTapListeners(photoView);
            // Without both dimensions the method returns before the tag is set, so this setup runs
            // again on the next bind.
            if (TextUtils.isEmpty(imageObject.getWidth()) || TextUtils.isEmpty(imageObject.getHeight())) {
                return;
            }
            int imageWidth = Integer.valueOf(imageObject.getWidth()).intValue();
            int imageHeight = Integer.valueOf(imageObject.getHeight()).intValue();
            int screenWidth = ScreenUtils.getScreenWidth(photoView.getContext());
            int screenHeight = ScreenUtils.getScreenHeight(photoView.getContext());
            float widthRatio = (screenWidth * 1.0f) / imageWidth;
            float heightRatio = (screenHeight * 1.0f) / imageHeight;
            float scale = 1.0f;
            float maximumScale = photoView.getMaximumScale();
            // Images larger than the screen may be zoomed in further than the default maximum
            if (widthRatio < 1.0f && heightRatio < 1.0f) {
                // Example: a 1080x1920 screen and a 2160x3000 image give ratios 0.5 and 0.64; the
                // width ratio is smaller, so scale = 1920 / (3000 * 0.5) * 2 = 2.56.
                scale = widthRatio < heightRatio ? (screenHeight / (imageHeight * widthRatio)) * 2.0f : (screenWidth / (imageWidth * heightRatio)) * 2.0f;
            } else if (widthRatio < 1.0f) {
                scale = (screenHeight / (imageHeight * widthRatio)) * 2.0f;
            } else if (heightRatio < 1.0f) {
                scale = (screenWidth / (imageWidth * heightRatio)) * 2.0f;
            }
            // An image that fits the screen keeps scale 1, so the existing maximum stays.
            photoView.setMaximumScale(Math.max(scale, maximumScale));
        }
        photoView.setTag(Boolean.TRUE);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        ArrayList arrayList = this.items;
        int size = arrayList != null ? arrayList.size() : 0;
        return size;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        final ImageObject imageObject = (ImageObject) this.items.get(position);
        // Reuses the oldest pooled view; a fresh one gets its holder stored in the view tag for
        // later calls.
        View view = this.recycledViews.isEmpty() ? null : (View) this.recycledViews.remove(0);
        PreviewHolder previewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_image_preview, viewGroup, false);
            previewHolder = new PreviewHolder(view);
            previewHolder.photoView.setTag(Boolean.FALSE);
            view.setTag(previewHolder);
        } else {
            previewHolder = (PreviewHolder) view.getTag();
        }
        bindPhoto(imageObject, previewHolder);
        if (!this.activeViews.contains(view)) {
            this.activeViews.add(view);
        }
        // SafeParser gives 0 for a missing width or height, and the defaults below replace it.
        int width = SafeParser.toInt(imageObject.getWidth());
        int height = SafeParser.toInt(imageObject.getHeight());
        if (ScreenUtils.isLandscape(view.getContext())) {
            int temp = height;
            height = width;
            width = temp;
        }
        if (width == 0) {
            width = ScreenUtils.getScreenWidth(view.getContext());
        }
        if (height == 0) {
            // A missing height defaults to 16:9 of the screen width, e.g. 1080 gives 607.
            height = (ScreenUtils.getScreenWidth(view.getContext()) * 9) / 16;
        }
        // The pair is swapped again unless CheckUtils.isRotated is true; with both defaults, a
        // 1080-wide portrait screen and no rotation, this ends with width 607 and height 1080.
        if (!CheckUtils.isRotated(imageObject)) {
            int temp = height;
            height = width;
            width = temp;
        }
        int targetWidth;
        int targetHeight;
        // ImageSizeUtils.clampSize limits the longer side to the smaller of four times the
        // opposite screen dimension and the GL maximum texture size, and the other side is scaled
        // to keep the aspect ratio.
        if (width >= height) {
            targetWidth = ImageSizeUtils.clampSize(width, Math.min(ScreenUtils.getScreenHeight(viewGroup.getContext()) * 4, GlHelper.getMaxTextureSize()));
            targetHeight = ImageSizeUtils.scaleSize(height, width, targetWidth);
        } else {
            targetHeight = ImageSizeUtils.clampSize(height, Math.min(ScreenUtils.getScreenWidth(viewGroup.getContext()) * 4, GlHelper.getMaxTextureSize()));
            targetWidth = ImageSizeUtils.scaleSize(width, height, targetHeight);
        }
        // If both sides still exceed 1600, the size is recomputed from the unclamped dimensions,
        // with the shorter target side bounded by 1600 and the other scaled to match.
        if (targetWidth > 1600 && targetHeight > 1600) {
            if (targetWidth >= targetHeight) {
                targetHeight = ImageSizeUtils.clampSize(height, 1600);
                targetWidth = ImageSizeUtils.scaleSize(width, height, targetHeight);
            } else {
                targetWidth = ImageSizeUtils.clampSize(width, 1600);
                targetHeight = ImageSizeUtils.scaleSize(height, width, targetWidth);
            }
        }
        final View itemView = view;
        // The placeholder callback hides this page's overlay, and override passes the computed
        // size to the request.
        ImageRequestOptions options = new ImageRequestOptions().setPlaceholderCallback(() -> hideOverlay(itemView)).setFadeIn(true).override(targetWidth, targetHeight).copyOptions();
        ImageLoader.getInstance().load(imageObject.getUrl(), ((PreviewHolder) view.getTag()).photoView, options);
        // -1 for width and height is MATCH_PARENT; the returned view is also the page key that
        // isViewFromObject compares by identity.
        viewGroup.addView(view, -1, -1);
        return view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public boolean isPrimaryZoomed() {
        Object obj = this.primaryItem;
        // Any scale other than exactly 1 counts as zoomed; the result is false while no page is
        // primary.
        return (obj instanceof View) && ((PreviewHolder) ((View) obj).getTag()).photoView.getScale() != 1.0f;
    }

    /**
     * Switching zooming off and on makes each attached PhotoView drop back to its unzoomed
     * display.
     */
    public void resetZoom() {
        Iterator iterator = this.activeViews.iterator();
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            if (view != null) {
                PreviewHolder previewHolder = (PreviewHolder) view.getTag();
                previewHolder.photoView.setZoomable(false);
                previewHolder.photoView.setZoomable(true);
            }
        }
    }

    protected void setupTapListeners(PhotoView photoView) {
        photoView.setOnPhotoTapListener((imageView, x, y) -> onPhotoTap(imageView, x, y));
        photoView.setOnOutsidePhotoTapListener(imageView -> onOutsidePhotoTap(imageView));
    }

    /**
     * An overlay already GONE through hideOverlay stays hidden, because only INVISIBLE is restored
     * here.
     */
    public void resume() {
        Object obj = this.primaryItem;
        if (obj instanceof View) {
            PreviewHolder previewHolder = (PreviewHolder) ((View) obj).getTag();
            if (previewHolder.overlay.getVisibility() == View.INVISIBLE) {
                previewHolder.overlay.setVisibility(View.VISIBLE);
            }
        }
        this.paused = false;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
        super.setPrimaryItem(viewGroup, position, obj);
        this.primaryItem = obj;
    }

    class PreviewHolder {

        public PhotoView photoView;

        public RelativeLayout overlay;

        PreviewHolder(View view) {
            bindViews(view);
        }

        public void bindViews(View view) {
            this.photoView = (PhotoView) view.findViewById(R.id.photo_view);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
            this.overlay = relativeLayout;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View clickedView) {
                    handleTap(clickedView);
                }
            });
        }

        /**
         * Overlay clicks pass through ClickUtils.isFastClick first, while photo and outside-photo
         * taps post the event without that filter.
         */
        public void handleTap(View view) {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            EventBus.getDefault().post(new PreviewTapEvent());
        }
    }

    /**
     * GONE, unlike the INVISIBLE set by pause, so resume does not bring the overlay back.
     */
    private static void hideOverlay(View view) {
        ((PreviewHolder) view.getTag()).overlay.setVisibility(View.GONE);
    }

    private static void onPhotoTap(ImageView imageView, float x, float y) {
        EventBus.getDefault().post(new PreviewTapEvent());
    }

    private static void onOutsidePhotoTap(ImageView imageView) {
        EventBus.getDefault().post(new PreviewTapEvent());
    }
}
