/*
 * Downloads an APK update through the system DownloadManager into the app's external downloads
 * folder under one fixed file name, then hands the file to the installer once the download is
 * done. download removes the previously enqueued task, and startDownload enqueues the new one,
 * stores its id and registers a completion receiver. The receiver looks up that id and installs
 * only on success. The single downloadId and the registered flag are shared state, so each new
 * download replaces the one being tracked.
 */
package cn.daltefen.shrd.ui.upgrade

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import app.toast.ActivityStack
import cn.daltefen.shrd.App
import java.io.File

object DownloadService {
    /**
     * -1 until the first enqueue and overwritten by each later one, so only the latest task is
     * ever queried or removed.
     */
    private var downloadId: Long = -1L
    private val downloadManager by lazy {
        App.appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
    private var registered = false
    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                val query = DownloadManager.Query().apply {
                    setFilterById(downloadId)
                }
                val cursor = downloadManager.query(query)
                // The query uses the stored id, not the broadcast's id, so a completion of any
                // download triggers a status check of the tracked one.
                if (cursor.moveToFirst()) {
                    //检查下载状态
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        //自动安装
                        installApk()
                    }
                }
                cursor.close()
                //注销监听器
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadId) {
                    unregisterReceiver()
                }
            }
        }

    }


    /**
     * 实际下载
     */
    private fun startDownload(url: String) {
        // Removes any earlier copy so the new file is written to the same fixed path that
        // installApk later reads.
        File(App.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ipshanghai.apk").delete()
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setAllowedOverRoaming(false)
            setMimeType(  //设置要下载的文件的MIME类型
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(url)))
            //notification bar
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            //set download path
            setVisibleInDownloadsUi(true)
            setDestinationInExternalFilesDir(
                App.appContext, Environment.DIRECTORY_DOWNLOADS, "ipshanghai.apk"

            )
        }
        downloadId = downloadManager.enqueue(request)
        registerReceiver()
    }


    /**
     * 安装下载的文件
     */
    private fun installApk() {
        val destination =
            App.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val localFile =
            File(destination, "ipshanghai.apk")
        ActivityStack.installApk(localFile, "cn.daltefen.shrd.fileProvider")
    }


    /**
     * 注册下载完成监听器
     */
    private fun registerReceiver() {
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        App.appContext.registerReceiver(downloadCompleteReceiver, filter)
        registered = true
    }

    /**
     * 注销下载完成监听器
     */
    private fun unregisterReceiver() {
        if (registered) {
            App.appContext.unregisterReceiver(downloadCompleteReceiver)
            registered = false
        }
    }


    /**
     * 开始下载
     */
    fun download(url: String) {
        //清理之前的下载
        cancelPendingDownload()
        //开始下载
        startDownload(url)
    }

    /**
     * 清理之前的下载
     */
    private fun cancelPendingDownload() {
        try {
            downloadManager.remove(downloadId)
        } catch (_: Exception) {

        }
    }
}
