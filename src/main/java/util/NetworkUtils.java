package util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.R;
import com.bratetia.player.video.PPVideoView;

import playback.PlayStatistics;
import player.PlayerUtils;

/**
 * Network state and the screen helpers the video players use: fullscreen in the same
 * orientation, status bar, keep-screen-on, and play reports.
 */
public final class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    /**
     * Shows the video players' toasts; set through PlayerUtils.setToastHandler.
     */
    public static ToastCallback toastCallback;

    private static final PlayStatistics playStatistics = new PlayStatistics();

    /**
     * Whether attachFullscreen hid the system bars, so detachFullscreen shows them only then.
     */
    private static boolean barsHiddenByFullscreen;

    private NetworkUtils() {
    }

    public static PlayStatistics getPlayStatistics() {
        return playStatistics;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The HD stream is taken on Wi-Fi only.
     */
    public static boolean isHdPreferred(Context context) {
        return isWifi(context);
    }

    public static void reportPrepare(IPlayerView view) {
        Log.d(TAG, "prepare " + view.getUrl());
    }

    public static void reportComplete(IPlayerView view) {
        Log.d(TAG, "complete " + view.getUrl());
    }

    public static PPVideoView.BottomVisibilityListener getDefaultBottomVisibilityListener() {
        return PlayerUtils.createVisibilityListener();
    }

    public static ViewGroup getContentView(Context context) {
        return PlayerUtils.getContentView(context);
    }

    public static int dpToPx(Context context, float dp) {
        return PlayerUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return PlayerUtils.getScreenWidth(context);
    }

    public static String formatTime(long millis) {
        return PlayerUtils.formatTime(millis);
    }

    /**
     * 0 turns the page to landscape, any other value back to portrait.
     */
    public static void setOrientation(Context context, int orientation) {
        PlayerUtils.setRequestedOrientation(context, orientation == 0
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean isStatusBarHidden(Context context) {
        Activity activity = PlayerUtils.getActivity(context);
        return activity != null && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * Hides the status bar again, for a page that had it hidden before its player went
     * fullscreen.
     */
    public static void restoreStatusBar(Context context) {
        Activity activity = PlayerUtils.getActivity(context);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Fullscreen without turning the page: the fullscreen copy covers the page with the system
     * bars hidden, and the small player keeps its place.
     */
    public static void attachFullscreen(PPVideoView source, PPVideoView fullscreenView) {
        barsHiddenByFullscreen = !isStatusBarHidden(source.getContext());
        if (barsHiddenByFullscreen) {
            PlayerUtils.hideSystemUi(source.getContext());
        }
    }

    /**
     * Undoes attachFullscreen: the state goes back to the small player and the copy leaves the
     * page.
     */
    public static void detachFullscreen(PPVideoView fullscreenView, PPVideoView source) {
        Context context = fullscreenView.getContext();
        if (barsHiddenByFullscreen) {
            barsHiddenByFullscreen = false;
            PlayerUtils.showSystemUi(context);
        }
        fullscreenView.copyStateTo(source);
        ViewGroup rootView = getContentView(context);
        if (rootView != null) {
            rootView.removeView(fullscreenView);
            rootView.setTag(R.id.W, null);
        }
    }

    public static void keepScreenOn(PPVideoView view) {
        view.setKeepScreenOn(true);
    }

    public static void clearKeepScreenOn(PPVideoView view) {
        view.setKeepScreenOn(false);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
