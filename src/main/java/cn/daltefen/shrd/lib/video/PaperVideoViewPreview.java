/*
 * setUp(VideoItem) stores the item, gives the base class the item's URI and name, and loads a
 * thumbnail from its path. start then fills in a missing duration and, if the view is still
 * attached, starts playback with the item's scale type. initView stretches the video container and
 * thumbnail to fill the view. isSameVideo lets callers skip re-setting the item already shown.
 */
package cn.daltefen.shrd.lib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;
import cn.daltefen.shrd.lib.mediapicker.data.MediaDataSource;

import com.bratetia.player.source.PPVideoObject;
import com.bratetia.player.video.PPVideoView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import app.rx.RxHelper;

import image.ImageLoader;

import app.imagerequest.ImageRequestOptions;

/**
 * Previews a local VideoItem from the media picker through a URI source. It has no error toast, no
 * pause on a lost network and no restored progress.
 */
public class PaperVideoViewPreview extends PPVideoView {
    /**
     * Null until setUp(VideoItem); isPlaybackFinished reads it directly, so that setUp must run
     * before it is called.
     */
    private VideoItem videoItem;

    public PaperVideoViewPreview(@NonNull Context context) {
        // Both shorter constructors chain into the three-argument one.
        this(context, null);
    }

    public PaperVideoViewPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaperVideoViewPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean useUri() {
        // Makes the base class use the URI source given by setUpWithUri.
        return true;
    }

    /**
     * Prefer setUp(VideoItem). start and isPlaybackFinished depend on the videoItem that
     * only that overload sets.
     */
    @Override
    @Deprecated
    public void setUp(String url) {
        super.setUp(url);
    }

    @Override
    @Deprecated
    public void setUp(PPVideoObject videoObject) {
        super.setUp(videoObject);
    }

    @Override
    public boolean enableShow4GTip() {
        return false;
    }

    @Override
    public void start() {
        // start does nothing until setUp(VideoItem) has stored an item.
        if (videoItem == null) {
            return;
        }
        Observable.just(videoItem)
                .doOnNext(new Consumer<VideoItem>() {
                    @Override
                    public void accept(VideoItem videoItem) throws Exception {
                        // duration not known yet, query it from the media store
                        if (videoItem.getDuration() == -1) {
                            // Only -1 triggers the media-store query; the item is changed in
                            // place, so later starts skip the query.
                            videoItem.setDuration(MediaDataSource.queryDuration(getContext(), videoItem));
                        }
                    }
                })
                .compose(RxHelper.ioToMainTransformer())
                .compose(RxHelper.errorToEmpty())
                .subscribe(new Consumer<VideoItem>() {
                    @Override
                    public void accept(VideoItem videoItem) throws Exception {
                        // The view may have been detached while the duration was being read;
                        // playback then does not start.
                        if (ViewCompat.isAttachedToWindow(PaperVideoViewPreview.this)) {
                            startWithScaleType(videoItem.scale);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
        // -1 is MATCH_PARENT, so the container and thumbnail fill the view.
        lp.height = -1;
        lp.width = -1;
        lp = thumb.getLayoutParams();
        lp.height = -1;
        lp.width = -1;
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setUp(VideoItem fileItem) {
        // The URI drives playback, while the thumbnail below is loaded from the file path.
        super.setUpWithUri(fileItem.getUri(), fileItem.getName());
        this.videoItem = fileItem;

        ImageLoader.getInstance()
                .load(videoItem.getPath(), getThumb(), new ImageRequestOptions().setFadeIn(true));
    }

    @Override
    public boolean isPlaybackFinished() {
        if (videoItem.hasSize()) {
            // With a known size this returns true for landscape items, e.g. 1920x1080 gives true
            // and 1080x1920 gives false.
            return videoItem.width > videoItem.height;
        }
        return super.isPlaybackFinished();
    }

    @Override
    protected void onNetDisconnect() {
    }

    public boolean isSameVideo(VideoItem videoItem) {
        // A null argument gives false; otherwise it relies on VideoItem.equals.
        return videoItem != null && videoItem.equals(this.videoItem);
    }

    @Override
    protected boolean allowToastCallback() {
        return false;
    }

    @Override
    protected boolean allowSaveProgress() {
        return false;
    }

}
