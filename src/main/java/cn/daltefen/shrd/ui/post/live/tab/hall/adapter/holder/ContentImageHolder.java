/*
 * Row holder for an image entry in the live hall list. bindImage sizes the image view from the
 * image's width and height, loads it through ImageLoader, and shows an optional HTML caption with
 * clickable links. Tapping the image finds it among the live item's text images and opens the
 * preview at that position. If it is not found there, the preview falls back to a one-image list.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import click.ClickUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.bean.LiveCont;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.base.BaseHolder;
import cn.daltefen.shrd.util.ui.RatioUtils;

import image.ImageLoader;

import app.imagerequest.ImageRequestOptions;

import java.util.ArrayList;

import movement.LinkMovement;

import liveitem.ImageItem;

import app.font.NavHelper;

import util.SafeParser;

import app.comment.ActivityRouter;

public class ContentImageHolder extends BaseHolder {
    public ImageView imageView;
    public TextView descText;

    public ContentImageHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs from the placeholder callback, so later binds of the same image skip the fade-in.
     */
    private static void markShowed(ImageObject data) {
        data.setHasShowed(true);
    }

    private void onImageClick(LiveCont item, ImageObject imageObject, View v) {
        if (ClickUtils.isFastClick(v)) return;
        ArrayList<ImageObject> images = item.getTextImages();
        int initIndex = -1;
        if (images != null) {
            // URLs are compared with TextUtils.equals, so when the same URL appears twice, the
            // last match wins.
            for (int i = 0; i < images.size(); i++) {
                if (TextUtils.equals(imageObject.getUrl(), images.get(i).getUrl())) {
                    initIndex = i;
                }
                // Every image in the list has originW reset to 0, whether it matched or not.
                images.get(i).setOriginW(0);
            }
        }
        // With no text-image list or no URL match, the preview gets a new list holding only the
        // tapped image, at index 0.
        if (initIndex < 0) {
            images = new ArrayList<>();
            initIndex = 0;
            images.add(imageObject);
        }
        ActivityRouter.prepareImageTransition(imageView, images.get(initIndex), ImageView.ScaleType.FIT_XY);
        NavHelper.openImagePreview(this.itemView.getContext(), initIndex, images);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        this.imageView = itemView.findViewById(R.id.Yj);
        this.descText = itemView.findViewById(R.id.yh);
    }

    public void bindImage(ImageItem imageContent) {
        ImageObject item = imageContent.getImageObject();
        LiveCont live = imageContent.getLiveCont();
        int width = SafeParser.toInt(item.getWidth());
        int height = SafeParser.toInt(item.getHeight());
        // The target width is fixed at 690. The height comes from RatioUtils.scaledHeight using
        // the source width and height, or using 16 and 9 when either parsed dimension is 0.
        int w = 690;
        int h;
        if (width != 0 && height != 0) {
            h = RatioUtils.scaledHeight(w, width, height);
        } else {
            h = RatioUtils.scaledHeight(w, 16, 9);
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // The resulting ratio string is "h,690:<h>", which lets ConstraintLayout derive the view's
        // height from its width.
        params.dimensionRatio = "h," + w + ":" + h;
        imageView.setLayoutParams(params);
        // Fade-in applies only until the placeholder callback marks the image as shown. The same w
        // and h set both the aspect ratio and the override size.
        ImageRequestOptions o = new ImageRequestOptions()
                .setFadeIn(!item.isHasShowed())
                .setCircleCrop(false)
                .setScaleType(ImageView.ScaleType.FIT_XY)
                .setClickListener(v -> onImageClick(live, item, v))
                .setPlaceholderCallback(() -> markShowed(item))
                .placeholder(R.drawable.S0)
                .error(R.drawable.T0)
                .setAspectRatio(w, h)
                .setOverrideSize(w, h);
        ImageLoader.getInstance().load(item.getUrl(), imageView, o);
        String desc = item.getDesc();
        // A caption that is null, empty or whitespace-only hides the text view, so a recycled row
        // does not keep an old caption.
        if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(desc.trim())) {
            // Each newline becomes two line breaks, because Html.fromHtml otherwise collapses
            // newlines into spaces.
            String text = desc.replace("\n", "<br /><br />");
            descText.setText(Html.fromHtml(text));
            descText.setLinkTextColor(context.getResources().getColor(R.color.w));
            descText.setMovementMethod(LinkMovement.getInstance());
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
    }
}
