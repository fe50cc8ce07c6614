/*
 * Carries the source video rectangle and thumbnail URL between activities as Bundle extras, with
 * two static slots that pass the snapshot image and live video view across. The sender builds it
 * with the six-argument constructor and calls toBundle; the receiver rebuilds it from the Bundle.
 * Missing ints become -1 and a missing URL becomes "".
 */
package app.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratetia.player.video.PPVideoView;

import java.lang.ref.WeakReference;

public class TransitionParams {
    /**
     * The snapshot is held weakly, while the video view is held strongly until clearShared or a
     * new setSharedVideoView.
     */
    private static WeakReference sharedImageRef;
    private static PPVideoView sharedVideoView;

    private final int top;
    private final int left;
    private final int width;
    private final int height;
    private final String thumbUrl;

    public TransitionParams(Context context, int left, int top, int width, int height, String thumbUrl) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.thumbUrl = thumbUrl;
    }

    public static void clearShared() {
        // The snapshot is taken off its parent only if it has not been collected; both slots are
        // then reset whatever its state.
        if (sharedImageRef != null && sharedImageRef.get() != null) {
            ViewGroup parent = (ViewGroup) ((ImageView) sharedImageRef.get()).getParent();
            parent.removeView((View) sharedImageRef.get());
        }
        sharedImageRef = null;
        sharedVideoView = null;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("cn.daltefen.shrd.left", left);
        bundle.putInt("cn.daltefen.shrd.top", top);
        bundle.putInt("cn.daltefen.shrd.width", width);
        bundle.putInt("cn.daltefen.shrd.height", height);
        bundle.putString("cn.daltefen.shrd.thumb", thumbUrl);
        return bundle;
    }

    public boolean isInactive() {
        // Any missing extra, shown by the -1 default, or any missing shared object makes the
        // params inactive, for example when the activity starts without transition extras or after
        // clearShared. A real coordinate of -1 also counts as missing.
        return top == -1 || left == -1 || width == -1 || height == -1 || sharedVideoView == null || sharedImageRef == null || sharedImageRef.get() == null;
    }

    public TransitionParams(Context context, Bundle bundle) {
        // Keys match those written by toBundle; the field order does not matter because each read
        // is by key.
        top = bundle.getInt("cn.daltefen.shrd.top", -1);
        left = bundle.getInt("cn.daltefen.shrd.left", -1);
        width = bundle.getInt("cn.daltefen.shrd.width", -1);
        height = bundle.getInt("cn.daltefen.shrd.height", -1);
        thumbUrl = bundle.getString("cn.daltefen.shrd.thumb", "");
    }

    public static ImageView getSharedImage() {
        // Dereferences the weak reference directly, so call it only after isInactive has returned
        // false.
        return (ImageView) sharedImageRef.get();
    }

    public static PPVideoView getSharedVideoView() {
        return sharedVideoView;
    }

    public static void setSharedImage(ImageView v) {
        sharedImageRef = new WeakReference(v);
    }

    public static void setSharedVideoView(PPVideoView view) {
        sharedVideoView = view;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }
}
