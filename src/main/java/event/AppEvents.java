package event;

import androidx.fragment.app.Fragment;

import cn.daltefen.shrd.bean.parse.CacheInfo;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;

import java.util.ArrayList;

/**
 * The app's EventBus events that have no class of their own, and the factories that build them.
 * Subscribers take the nested type they are interested in.
 */
public class AppEvents {

    public AppEvents() {
    }

    // ------------------------------------------------------------
    // App and pages
    // ------------------------------------------------------------

    /** The app came back from the background. */
    public static class ForegroundEvent extends AppEvents {
    }

    /** A channel fragment became visible to the user. */
    public static class FragmentVisibleEvent {
        public final Fragment fragment;

        public FragmentVisibleEvent(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The home tab was switched. */
    public static class HomeTab {
    }

    /** The followed channels (their ids in cacheInfo) were edited. */
    public static class SectionAttention {
        public final CacheInfo cacheInfo;

        public SectionAttention(CacheInfo cacheInfo) {
            this.cacheInfo = cacheInfo;
        }
    }

    /** The welcome ad asks to jump through the H5 jump list dataList. */
    public static class H5ClickEvent {
        public final ArrayList dataList;

        public H5ClickEvent(ArrayList dataList) {
            this.dataList = dataList;
        }
    }

    /** The live forecast asks to be shared. */
    public static class ShareEvent {
    }

    /**
     * The live forecast is to be booked (subscribe true) or unbooked; onDone shows the new state.
     */
    public static class SubscribeEvent {
        public final boolean subscribe;
        public final Runnable onDone;

        public SubscribeEvent(boolean subscribe, Runnable onDone) {
            this.subscribe = subscribe;
            this.onDone = onDone;
        }
    }

    public static AppEvents createForegroundEvent() {
        return new ForegroundEvent();
    }

    public static FragmentVisibleEvent create(Fragment fragment) {
        return new FragmentVisibleEvent(fragment);
    }

    public static FragmentVisibleEvent forFragment(Fragment fragment) {
        return new FragmentVisibleEvent(fragment);
    }

    public static ShareEvent shareEvent() {
        return new ShareEvent();
    }

    public static SubscribeEvent subscribeEvent(boolean subscribe, Runnable onDone) {
        return new SubscribeEvent(subscribe, onDone);
    }

    public NodeClickEvent createNodeEvent(String nodeId) {
        return new NodeClickEvent(nodeId);
    }

    public SectionAttention createCacheEvent(CacheInfo cacheInfo) {
        return new SectionAttention(cacheInfo);
    }

    public H5ClickEvent setList(ArrayList dataList) {
        return new H5ClickEvent(dataList);
    }

    // ------------------------------------------------------------
    // Media picker
    // ------------------------------------------------------------

    /** An image folder was picked. */
    public static class FolderSelectEvent {
        public final ImageFolder folder;

        public FolderSelectEvent(ImageFolder folder) {
            this.folder = folder;
        }
    }

    /** Shows item in the image preview; expand opens the preview panel. */
    public static class ImagePickerPreEvent {
        public final ImageItem item;
        public final boolean expand;

        public ImagePickerPreEvent(ImageItem item, boolean expand) {
            this.item = item;
            this.expand = expand;
        }
    }

    /** The image selection changed. */
    public static class ImageSelectEvent {
    }

    /** The user asked to take a photo. */
    public static class ImageTakeEvent {
    }

    /** Plays item in the video preview. */
    public static class VideoPickerPreEvent {
        public final VideoItem item;

        public VideoPickerPreEvent(VideoItem item) {
            this.item = item;
        }
    }

    /** The video selection changed. */
    public static class VideoSelectEvent {
    }

    /** The user asked to record a video. */
    public static class VideoTakeEvent {
    }

    public ImagePickerPreEvent imagePreview(ImageItem item, boolean expand) {
        return new ImagePickerPreEvent(item, expand);
    }

    public ImageTakeEvent imageTake() {
        return new ImageTakeEvent();
    }

    public VideoPickerPreEvent videoPreview(VideoItem item) {
        return new VideoPickerPreEvent(item);
    }

    public VideoTakeEvent videoTake() {
        return new VideoTakeEvent();
    }
}
