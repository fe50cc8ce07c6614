/*
 * Carries one video as a Parcelable so it can be passed through Intents and Bundles. uri, path and
 * name are fixed at construction, while duration can be filled in later through setDuration.
 * width, height and scale are open fields. Identity rests on the uri alone in both equals and
 * hashCode, so items that differ only in size or duration count as equal.
 */
package cn.daltefen.shrd.lib.mediapicker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.ObjectsCompat;

/**
 * One video on the device: its content (or file) uri, file path and name, its duration in ms (-1
 * while not known) and its frame size (0 when not known). scale is the player's scale type for
 * it. Two items with the same uri are the same video.
 */
public class VideoItem implements Parcelable {

    private final Uri uri;
    private final String path;
    private final String name;
    private long duration;
    public int width;
    public int height;
    /**
     * The public constructor leaves scale at 0; only the Parcel constructor restores a saved
     * value.
     */
    public int scale;

    public VideoItem(Uri uri, String path, String name, long duration, int width, int height) {
        this.uri = uri;
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads in exactly the order writeToParcel writes: uri, path, name, duration, width, height,
     * scale. Reordering either side alone puts values into the wrong fields.
     */
    protected VideoItem(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        name = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        scale = in.readInt();
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Both sides must be positive. A 1080 by 0 item gives false, as does the 0 by 0 size used when
     * the size is not known.
     */
    public boolean hasSize() {
        return width > 0 && height > 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoItem && ObjectsCompat.equals(uri, ((VideoItem) o).uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(scale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
