/*
 * Produces a local PNG file for a share image and wraps it in Result.Success, or the caught
 * exception in Result.Error. loadShareImage chooses the source: the app launcher icon when the URL
 * is null or empty, otherwise a Glide download of the URL. Both paths switch to Dispatchers.IO, so
 * callers only suspend and can call from the main thread. Files go into the temp cache directory,
 * so the same URL or the icon always maps to the same file name.
 */
package cn.daltefen.shrd.share.download

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import app.data.Result
import app.rx.CacheDirs
import util.UrlHasher

import cn.daltefen.shrd.App
import cn.daltefen.shrd.R

import imageloading.GlideHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.bumptech.glide.request.FutureTarget

import java.io.File
import java.io.FileOutputStream

object ShareImageUtils {

    /**
     * Swallows and prints any close failure so it can be called from catch blocks without raising
     * a second exception.
     */
    fun closeQuietly(stream: FileOutputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun loadDefaultIcon(): Result {
        return withContext(Dispatchers.IO) {
            var outputStream: FileOutputStream? = null
            try {
                // Named after the resource id, so later calls find the same file and skip
                // decoding.
                val saveFile =
                    File(CacheDirs.getTempDir(), "${R.mipmap.ic_launcher}.png")
                if (saveFile.exists()) {
                    return@withContext Result.Success(saveFile)
                }

                val bitmap = BitmapFactory.decodeResource(
                    App.appContext.resources,
                    R.mipmap.ic_launcher
                )
                outputStream = FileOutputStream(saveFile)
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                return@withContext Result.Success(saveFile)
            } catch (e: Exception) {
                closeQuietly(outputStream)
                // A non-null stream means this call created the file, so the partial file is
                // deleted and the exists check cannot hand it out later.
                if (outputStream != null) {
                    File(CacheDirs.getTempDir(), "${R.mipmap.ic_launcher}.png").delete()
                }
                return@withContext Result.Error(e)
            }
        }
    }

    // 图片地址为空时使用应用图标
    suspend fun loadShareImage(url: String?): Result {
        return if (url.isNullOrEmpty()) {
            loadDefaultIcon()
        } else {
            downloadImage(url)
        }
    }

    suspend fun downloadImage(imageUrl: String): Result {
        return withContext(Dispatchers.IO) {
            val saveFile =
                File(CacheDirs.getTempDir(), UrlHasher.hash(imageUrl) + ".png")
            var outputStream: FileOutputStream? = null
            var futureTarget: FutureTarget<*>? = null
            try {
                futureTarget = GlideHelper.getRequestManager(App.appContext).asBitmap()
                    .load(imageUrl)
                    .submit()
                // get() blocks this IO thread until Glide finishes, and a failed load throws here
                // and reaches the catch below.
                val bitmap = futureTarget.get() as Bitmap
                outputStream = FileOutputStream(saveFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                // Cleared only after compress, so the bitmap is not handed back to Glide while it
                // is still being written.
                GlideHelper.getRequestManager(App.appContext)
                    .clear(futureTarget)
                return@withContext Result.Success(saveFile)
            } catch (e: Exception) {
                closeQuietly(outputStream)
                if (futureTarget != null) {
                    // Releases the request on failure too, as long as submit got as far as
                    // returning a target.
                    GlideHelper.getRequestManager(App.appContext)
                        .clear(futureTarget)
                }
                return@withContext Result.Error(e)
            }
        }
    }
}
