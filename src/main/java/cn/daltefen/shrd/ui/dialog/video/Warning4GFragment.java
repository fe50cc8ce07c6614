package cn.daltefen.shrd.ui.dialog.video;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.lifecycle.ActivityTracker;

import cn.daltefen.shrd.lib.network.NetUtils;

import com.bratetia.player.IPlayerView;

import java.lang.ref.WeakReference;

/**
 * The warning before a video plays on mobile data. Once the user chooses to go on, videos play on
 * mobile data without asking again until the app restarts. {@link #autoPlayEnabled} is whether
 * videos may start by themselves (on Wi-Fi).
 */
public class Warning4GFragment extends DialogFragment {

    public static boolean autoPlayEnabled = true;

    private static boolean mobileDataAccepted;

    private static WeakReference<IPlayerView> pendingView = new WeakReference<>(null);

    /**
     * True when view is about to play on mobile data and the user has not yet accepted it: the
     * warning is then shown, and view starts if the user goes on.
     */
    public static boolean shouldShowWarning(IPlayerView view) {
        if (mobileDataAccepted || !NetUtils.isMobileConnected()) {
            return false;
        }
        FragmentActivity activity = activityOf(view.getContext());
        if (activity == null) {
            // A player outside any page (the floating audio player's window) asks over the top page.
            activity = activityOf(ActivityTracker.getTopActivity());
        }
        if (activity == null || activity.getSupportFragmentManager().isStateSaved()) {
            return true;
        }
        pendingView = new WeakReference<>(view);
        if (activity.getSupportFragmentManager().findFragmentByTag("Warning4GFragment") == null) {
            new Warning4GFragment().show(activity.getSupportFragmentManager(), "Warning4GFragment");
        }
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("当前为非WiFi网络，播放将消耗流量")
                .setPositiveButton("继续播放", (dialog, which) -> {
                    mobileDataAccepted = true;
                    IPlayerView view = pendingView.get();
                    if (view != null) {
                        view.start();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    private static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }
}
