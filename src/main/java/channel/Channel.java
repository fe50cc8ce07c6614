package channel;

import android.net.Uri;

import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;
import cn.daltefen.shrd.ui.mine.leaknews.state.UploadState;

import java.io.File;
import java.util.ArrayList;

/**
 * One picture or video attached to a feedback, with its upload state. Exactly one of imageItem and
 * videoItem is set. uploadName is the object name in the bucket, given on the first upload;
 * progress runs from 0 to 100.
 */
public class Channel {

    public String path;
    public Uri uri;
    /** File size in bytes, used to weight the overall progress. */
    public long size;
    /** File name extension, without the dot. */
    public String extension;
    public ImageItem imageItem;
    public VideoItem videoItem;
    public UploadState uploadState = UploadState.WAIT;
    public String uploadName;
    public float progress;

    private Channel(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
        if (path != null) {
            File file = new File(path);
            this.size = file.length();
            int dot = path.lastIndexOf('.');
            this.extension = dot >= 0 && dot < path.length() - 1 ? path.substring(dot + 1) : "";
            if (this.uri == null) {
                this.uri = Uri.fromFile(file);
            }
        } else {
            this.extension = "";
        }
    }

    public static Channel fromImageItem(ImageItem imageItem) {
        Channel channel = new Channel(imageItem.path, null);
        channel.imageItem = imageItem;
        return channel;
    }

    public static ArrayList<Channel> fromImageItems(ArrayList<ImageItem> imageItems) {
        ArrayList<Channel> channels = new ArrayList<>(imageItems.size());
        for (ImageItem imageItem : imageItems) {
            channels.add(fromImageItem(imageItem));
        }
        return channels;
    }

    public static Channel fromVideoItem(VideoItem videoItem) {
        Channel channel = new Channel(videoItem.getPath(), videoItem.getUri());
        channel.videoItem = videoItem;
        return channel;
    }

    /** Back to waiting, nothing uploaded, for an upload from the start. */
    public void reset() {
        uploadState = UploadState.WAIT;
        progress = 0;
    }
}
