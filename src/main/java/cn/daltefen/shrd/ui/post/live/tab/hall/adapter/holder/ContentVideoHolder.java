/*
 * Row holder for a video entry in the live hall list. bindVideo sizes the cover from the cover
 * image's dimensions, fills a watermark with the video's duration and size, loads the cover, and
 * shows the video name as HTML. Tapping the cover posts a PlayVideoEvent on the default EventBus
 * that carries the video and this row's view. Playback is left to whichever subscriber receives
 * the event.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;

import click.ClickUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.bean.VideoObject;
import cn.daltefen.shrd.bean.WaterMark;
import cn.daltefen.shrd.ui.base.waterMark.BaseWaterMarkView;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.base.BaseHolder;

import event.PlayVideoEvent;

import image.ImageLoader;

import app.imagerequest.ImageRequestOptions;

import movement.LinkMovement;

import liveitem.VideoItem;

import util.SafeParser;

public class ContentVideoHolder extends BaseHolder {
    public ImageView coverView;
    public BaseWaterMarkView waterMarkView;
    public TextView nameText;

    public ContentVideoHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs from the placeholder callback, so later binds of the same video skip the fade-in.
     */
    private static void markShowed(VideoObject data) {
        data.setHasShowed(true);
    }

    private void onVideoClick(VideoObject data, View v) {
        if (ClickUtils.isFastClick(v)) return;
        EventBus.getDefault().post(new PlayVideoEvent(data, this.itemView));
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        this.coverView = itemView.findViewById(R.id.ak);
        this.waterMarkView = itemView.findViewById(R.id.ck);
        this.nameText = itemView.findViewById(R.id.Lg);
    }

    public void bindVideo(VideoItem item) {
        ImageObject imageObject = item.getImageObject();
        VideoObject video = item.getVideoObject();
        int width = SafeParser.toInt(imageObject.getWidth());
        int height = SafeParser.toInt(imageObject.getHeight());
        // Zero dimensions fall back to 16:9. Unlike the image row, the raw width and height go
        // straight into the ratio: for example, 1920 by 1080 gives "h,1920:1080".
        if (width == 0 || height == 0) {
            width = 16;
            height = 9;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        params.dimensionRatio = "h," + width + ":" + height;
        coverView.setLayoutParams(params);
        // A new watermark is built on every bind, so nothing carries over from a recycled row's
        // earlier video.
        WaterMark waterMark = new WaterMark();
        waterMark.setValue(video.getDuration());
        waterMark.setVideoSize(video.getVideoSize());
        waterMark.setType("1");
        waterMarkView.setWaterMark(waterMark);
        ImageRequestOptions o = ImageLoader.defaultOptions();
        o.setScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(!video.isHasShowed())
                .setPlaceholderCallback(() -> markShowed(video))
                .setClickListener(v -> onVideoClick(video, v));
        ImageLoader.getInstance().load(imageObject.getUrl(), coverView, o);
        // The cover URL is copied onto the video object, and the video is tagged on the cover
        // view, so the view can be mapped back to its video.
        video.setVideoPic(imageObject.getUrl());
        coverView.setTag(video);
        String name = video.getName();
        // A blank or null name hides the name view. A non-blank name gets the same newline and
        // link handling as image captions.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            String text = name.replace("\n", "<br /><br />");
            nameText.setText(Html.fromHtml(text));
            nameText.setLinkTextColor(context.getResources().getColor(R.color.w));
            nameText.setMovementMethod(LinkMovement.getInstance());
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);
        }
    }
}
