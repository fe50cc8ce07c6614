package cn.daltefen.shrd.lib.mediapicker.data;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;
import common.AppContext;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The device's pictures and videos, read from the media store through the activity's
 * ContentResolver on the IO thread and handed to the callback on the main thread, newest first.
 * release() drops loads still running.
 */
public class MediaDataSource {

    public interface ImageCallback {
        /** All pictures as the first folder, then one folder per media store bucket; empty when there are none. */
        void onImagesLoaded(ArrayList<ImageFolder> folders);
    }

    public interface VideoCallback {
        void onVideosLoaded(ArrayList<VideoItem> videos);
    }

    private static final String[] VIDEO_COLUMNS = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};

    private final Context context;
    private final ContentResolver resolver;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MediaDataSource(Activity activity) {
        context = activity.getApplicationContext();
        resolver = activity.getContentResolver();
    }

    public void loadImages(ImageCallback callback) {
        disposables.add(Observable.fromCallable(this::queryImages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onImagesLoaded, Throwable::printStackTrace));
    }

    public void loadVideos(VideoCallback callback) {
        disposables.add(Observable.fromCallable(this::queryVideos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onVideosLoaded, Throwable::printStackTrace));
    }

    public void release() {
        disposables.clear();
    }

    private ArrayList<ImageFolder> queryImages() {
        ArrayList<ImageItem> all = new ArrayList<>();
        LinkedHashMap<String, ArrayList<ImageItem>> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ImageItem item = new ImageItem(path);
                all.add(item);
                String bucket = cursor.getString(1);
                if (bucket == null) {
                    bucket = new File(path).getParentFile().getName();
                }
                ArrayList<ImageItem> images = buckets.get(bucket);
                if (images == null) {
                    images = new ArrayList<>();
                    buckets.put(bucket, images);
                }
                images.add(item);
            }
        }
        ArrayList<ImageFolder> folders = new ArrayList<>();
        if (!all.isEmpty()) {
            folders.add(new ImageFolder(context.getString(R.string.picker_all_images), all));
            for (String bucket : buckets.keySet()) {
                folders.add(new ImageFolder(bucket, buckets.get(bucket)));
            }
        }
        return folders;
    }

    private ArrayList<VideoItem> queryVideos() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        try (Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_COLUMNS, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0));
                videos.add(readVideo(cursor, uri, cursor.getString(1)));
            }
        }
        return videos;
    }

    /** A row of VIDEO_COLUMNS as an item; a duration of 0 counts as not known. */
    private static VideoItem readVideo(Cursor cursor, Uri uri, String path) {
        long duration = cursor.getLong(3);
        return new VideoItem(uri, path, cursor.getString(2), duration > 0 ? duration : -1,
                cursor.getInt(4), cursor.getInt(5));
    }

    /** A picture just taken into a file. */
    public static ImageItem createImageItem(String path) {
        return new ImageItem(path);
    }

    /**
     * A picture just taken into a media store row: its file path, or the uri itself when the row
     * has none.
     */
    public static ImageItem createImageItemFromUri(Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = AppContext.get().getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new ImageItem(cursor.getString(0));
            }
        }
        return new ImageItem(uri.toString());
    }

    /**
     * A video just recorded into a file: its media store row when the scan has made one,
     * otherwise the file itself with the duration not known yet.
     */
    public static VideoItem createVideoItem(Context context, String path) {
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_COLUMNS,
                MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0));
                return readVideo(cursor, uri, path);
            }
        }
        File file = new File(path);
        return new VideoItem(Uri.fromFile(file), path, file.getName(), -1, 0, 0);
    }

    /** A video the recorder wrote to uri, kept at the local file path. */
    public static VideoItem createVideoItemFromUri(Context context, String path, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, VIDEO_COLUMNS, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return readVideo(cursor, uri, path);
            }
        }
        return new VideoItem(uri, path, new File(path).getName(), -1, 0, 0);
    }

    /** The video's duration in ms, read from the file; -1 when it can't be read. */
    public static long queryDuration(Context context, VideoItem videoItem) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, videoItem.getUri());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Long.parseLong(duration) : -1;
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
