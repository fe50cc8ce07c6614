/*
 * Builds a news-share poster as a PNG and returns the copy held in the share cache. It runs on the
 * IO dispatcher and blocks on Glide for the cover. It fills an unattached layout with the title,
 * the date and a QR code, then captures the root view. The capture is written into the temp
 * directory and then handed to the share cache under a key built from the share data.
 */
package cn.daltefen.shrd.share.poster

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import app.comment.ScreenshotUtils
import app.data.Result
import app.rx.CacheDirs
import app.toast.AppUtil
import app.toast.QrCodeUtils
import cn.daltefen.shrd.body.ShareBody
import cn.daltefen.shrd.databinding.ShareNormalNewsDetailPosterBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

suspend fun generateNormalNewsPoster(shareInfo: ShareBody): Result = withContext(Dispatchers.IO) {
    var fos: FileOutputStream? = null
    try {
        // Because the key joins the title, cover and share URL, changing any of them gives a new
        // cache entry and a new temp file name.
        val key = "normal" + shareInfo.title + shareInfo.coverPic + shareInfo.qrCodeShareUrl
        val cacheDir = CacheDirs.getShareCache()
        val url = shareInfo.coverPic
        val bitmap = Glide.with(AppUtil.getApp())
            .asBitmap()
            .load(url)
            .submit()
            .get()
        val adapter = ShareNormalNewsDetailPosterBinding.inflate(LayoutInflater.from(AppUtil.getApp()))
        adapter.ivCover.setImageBitmap(bitmap)
        adapter.tvTitle.text = shareInfo.title
        val year = SpannableStringBuilder(shareInfo.dateInfo?.year?.toString() ?: "")
        // Splits the year after two characters, so "2024" becomes "20\n24"; a null dateInfo gives
        // an empty year and no split.
        if (year.length > 2) {
            year.insert(2, "\n")
        }
        adapter.tvYear.text = year
        adapter.tvMonthDay.text = "${shareInfo.dateInfo?.month}/${shareInfo.dateInfo?.day}"
        adapter.tvWeek.text = shareInfo.dateInfo?.week
        val qrCodeWidth = adapter.ivQrCode.layoutParams.width
        val qrCodeHeight = adapter.ivQrCode.layoutParams.height
        val qrCode = QrCodeUtils.createQrBitmap(shareInfo.qrCodeShareUrl, qrCodeWidth, qrCodeHeight)
        adapter.ivQrCode.setImageBitmap(qrCode)
        val result = ScreenshotUtils.capture(adapter.root, 1125)
        // The temp file is named by the key's Int hashCode, so different keys can map to the same
        // name.
        val file = File(CacheDirs.getTempDir(), "${key.hashCode()}.png")
        fos = FileOutputStream(file)
        result.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
        cacheDir.save(key, ".png", file)
        // The result is whatever find returns for the same key and extension, not the temp file
        // written above.
        val saveFile = cacheDir.find(key, ".png")
        return@withContext Result.Success(saveFile)
    } catch (e: Exception) {
        e.printStackTrace()
        try {
            // Closes the stream if the failure came after it was opened; close errors are ignored
            // so Result.Error carries the original exception.
            fos?.close()
        } catch (e2: Exception) {
            // failures while closing are ignored
        }
        Result.Error(e)
    }
}
