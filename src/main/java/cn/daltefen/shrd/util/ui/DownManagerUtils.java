/*
 * Queues an APK download with the system DownloadManager into a fixed file in the app's external
 * Downloads folder. It registers a download-complete receiver on the first download. The receiver
 * ignores broadcasts for other ids, installs the file through a file provider named after the
 * package when the status is successful, and then unregisters in every case. The registered flag
 * keeps register and unregister paired, so release can be called again safely and a later download
 * registers anew.
 */
package cn.daltefen.shrd.util.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import app.toast.ActivityStack;

import cn.daltefen.shrd.bean.VersionInfo;

import java.io.File;

/**
 * Downloads a new version's APK with the system DownloadManager (into the app's Downloads folder)
 * and opens the installer when it is done. {@link #release()} stops listening.
 */
public class DownManagerUtils {

    private static final String APK_NAME = "ipshanghai.apk";

    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * -1 means nothing has been queued. Each new download removes the previously queued id first,
     * so the receiver only ever matches the latest one.
     */
    private long downloadId = -1L;
    private boolean registered;

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // Completion broadcasts also arrive for other downloads. These return early and leave
            // the receiver registered, waiting for the matching id.
            if (id != downloadId) {
                return;
            }
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null) {
                // A failed download, or one with no row, has no successful status, so nothing is
                // installed, but the receiver is still released below.
                if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        == DownloadManager.STATUS_SUCCESSFUL) {
                    File apk = new File(DownManagerUtils.this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
                    ActivityStack.installApk(apk, DownManagerUtils.this.context.getPackageName() + ".fileProvider");
                }
                cursor.close();
            }
            release();
        }
    };

    public DownManagerUtils(Context context) {
        // The application context is used both for registering the receiver and for the Downloads
        // folder, so the registration is not tied to the caller's activity.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Replaces any earlier download by the APK at the version's download address. */
    public void download(VersionInfo versionInfo) {
        String url = versionInfo.getDownloadAddress();
        if (url == null || url.isEmpty()) {
            return;
        }
        if (downloadId != -1L) {
            downloadManager.remove(downloadId);
        }
        // A leftover APK_NAME would make the download manager save under a suffixed name, while
        // the receiver installs APK_NAME.
        new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME).delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        downloadId = downloadManager.enqueue(request);
        // A repeated download keeps the existing registration rather than registering the same
        // receiver twice.
        if (!registered) {
            context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            registered = true;
        }
    }

    public void release() {
        if (registered) {
            context.unregisterReceiver(completeReceiver);
            registered = false;
        }
    }
}
