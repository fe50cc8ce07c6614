package player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.MediaPlayerManager;
import com.bratetia.player.R;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewCard;
import com.bratetia.player.view.PPAutoTinyView;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.Locale;

import util.MessageHandler;
import util.NetworkUtils;

/**
 * Helpers shared by the players and the pages that host them: the content view a fullscreen
 * player is added to, fullscreen and system bars, back handling, the current player and its
 * lifecycle against pages, list scrolling and formatting.
 * <p>
 * A fullscreen player is found through the tag its player sets on the content view (R.id.W, or
 * R.id.fullscreen_view for live players).
 */
public final class PlayerUtils {

    /**
     * Shows the players' messages; set through setToastHandler.
     */
    public static MessageHandler messageHandler;

    private static WeakReference<Activity> popupActivity = new WeakReference<>(null);
    private static WeakReference<IPlayerView> pausedForPage = new WeakReference<>(null);

    private PlayerUtils() {
    }

    /**
     * Creates the shared player manager, so a player can start at once.
     */
    public static void init() {
        MediaPlayerManager.getInstance();
    }

    /**
     * Players use the handler for their messages, video players through
     * NetworkUtils.toastCallback.
     */
    public static void setToastHandler(MessageHandler handler) {
        messageHandler = handler;
        NetworkUtils.toastCallback = handler == null ? null : handler::show;
    }

    /**
     * A popup's views may carry a context that is no activity. The activity the popup shows over
     * is kept, and getActivity falls back to it.
     */
    public static void attachPopup(View anchor, View contentView, Activity activity) {
        if (activity == null && anchor != null) {
            activity = getActivity(anchor.getContext());
        }
        popupActivity = new WeakReference<>(activity);
    }

    public static IPlayerView getCurrentPlayer() {
        return MediaPlayerManager.getInstance().getCurrentView();
    }

    public static Activity getActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return popupActivity.get();
    }

    /**
     * The activity's android.R.id.content, or null without an activity.
     */
    public static ViewGroup getContentView(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return null;
        }
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The decor view, above the content and the title bar, for views that fill the screen.
     */
    public static ViewGroup getFullscreenContainer(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return null;
        }
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    public static void enterFullScreen(Activity activity) {
        hideSystemUi(activity);
    }

    public static void exitFullScreen(Activity activity) {
        showSystemUi(activity);
    }

    public static void hideSystemUi(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSystemUi(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void showSystemBars(Context context) {
        showSystemUi(context);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public static void keepScreenOn(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Drops the keep-screen-on flag a playing page set.
     */
    public static void restoreScreen(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Leaves the fullscreen player of the page, if one shows. Returns whether one did.
     */
    public static boolean quitFullscreen(Context context) {
        PPVideoView fullscreenView = findFullscreenView(context);
        if (fullscreenView == null) {
            return false;
        }
        fullscreenView.exitFullscreen();
        return true;
    }

    /**
     * For a page's back press: true when the press was used to leave fullscreen.
     */
    public static boolean handleBackPressed(Context context) {
        return quitFullscreen(context);
    }

    public static boolean onBackPressed(Context context) {
        return quitFullscreen(context);
    }

    public static boolean consumeBackPress(Context context) {
        return quitFullscreen(context);
    }

    /**
     * Called on a back press: a fullscreen player is left, and true tells that it was there.
     */
    public static boolean isFullScreen(Context context) {
        return quitFullscreen(context);
    }

    /**
     * Releases the current player when it plays on screen in the given activity; a player moved
     * off screen (detached, for a transition) keeps playing.
     */
    public static void releasePlayer(Activity activity) {
        IPlayerView view = getCurrentPlayer();
        if (view != null && activity != null && view.isAttachedToWindow()
                && getActivity(view.getContext()) == activity) {
            MediaPlayerManager.getInstance().release2(view);
        }
    }

    /**
     * Releases the current player unless it belongs to the given activity, the page now on top; a
     * player that belongs to no activity (the floating voice) goes on in the background.
     */
    public static void stopPlayerWith(Activity activity) {
        IPlayerView view = getCurrentPlayer();
        Activity owner = view == null ? null : getActivity(view.getContext());
        if (owner != null && owner != activity) {
            MediaPlayerManager.getInstance().release2(view);
        }
    }

    /**
     * Pauses the current player when it plays inside the fragment; resumeFor continues it.
     */
    public static void pauseFor(Fragment fragment) {
        IPlayerView view = getCurrentPlayer();
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        if (view != null && isInside(view, fragment.getView())
                && (manager.isStartedView(view) || manager.isPreparingView(view))) {
            manager.pauseView(view);
            pausedForPage = new WeakReference<>(view);
        }
    }

    public static void resumeFor(Fragment fragment) {
        IPlayerView view = pausedForPage.get();
        pausedForPage.clear();
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        if (view != null && isInside(view, fragment.getView()) && manager.isPausedView(view)) {
            manager.resumeView(view);
        }
    }

    /**
     * The tiny-window player placed beside the list, found among the children of its ancestors.
     */
    public static PPAutoTinyView getAutoTinyView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        ViewParent parent = recyclerView.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof PPAutoTinyView) {
                    return (PPAutoTinyView) child;
                }
            }
            parent = group.getParent();
        }
        return null;
    }

    /**
     * Rebinds the list's items after a data change.
     */
    public static void updateVisibleItems(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public static RecyclerView findRecyclerView(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public static AppBarLayout findAppBarLayout(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof AppBarLayout) {
                    return (AppBarLayout) child;
                }
            }
            parent = group.getParent();
        }
        return null;
    }

    /**
     * A card scrolled back into view leaves its floating window.
     */
    public static void handleScrollIn(PPVideoViewCard card, RecyclerView recyclerView) {
        if (card.floating) {
            card.setFloating(true);
        }
    }

    /**
     * A card scrolled out of view moves to the floating window while it plays.
     */
    public static void handleScrollOut(PPVideoViewCard card, RecyclerView recyclerView) {
        if (!card.floating) {
            card.setFloating(false);
        }
    }

    /**
     * A no-op listener, the default until a page sets its own.
     */
    public static PPVideoView.BottomVisibilityListener createVisibilityListener() {
        return visible -> {
        };
    }

    /**
     * Takes a render view out of its container so that the next playback makes a new one.
     */
    public static void recycleTextureView(TextureView textureView) {
        if (textureView != null && textureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
    }

    /**
     * A file path or file/content uri, as opposed to a network stream.
     */
    public static boolean isLocalPath(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.startsWith("/") || lower.startsWith("file:") || lower.startsWith("content:");
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Milliseconds as mm:ss, or h:mm:ss from one hour; negative values count as 0.
     */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }

    private static PPVideoView findFullscreenView(Context context) {
        ViewGroup contentView = getContentView(context);
        if (contentView == null) {
            return null;
        }
        Object view = contentView.getTag(R.id.W);
        if (!(view instanceof PPVideoView)) {
            view = contentView.getTag(R.id.fullscreen_view);
        }
        if (view instanceof PPVideoView && ((PPVideoView) view).isFullscreen()) {
            return (PPVideoView) view;
        }
        return null;
    }

    private static boolean isInside(View view, View root) {
        if (root == null) {
            return false;
        }
        View current = view;
        while (current != null) {
            if (current == root) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return false;
    }
}
