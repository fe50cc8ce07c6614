/*
 * Renders a daily sign-in poster off the main thread, writes it as a JPEG in the temp directory
 * and returns it in a Result. It blocks on Glide to fetch the cover and the optional avatar. It
 * fills an inflated layout that is never attached to a window and draws a QR code sized by that
 * view's layout params. It then captures the root view through ScreenshotUtils and compresses the
 * bitmap. Any exception, including a null shareInfo, ends as Result.Error once the stream is
 * closed.
 */
package cn.daltefen.shrd.share.poster

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.text.HtmlCompat
import app.comment.ScreenshotUtils
import app.data.Result
import app.rx.CacheDirs
import app.toast.QrCodeUtils
import app.util2.toHtmlText
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.DailySignBody
import cn.daltefen.shrd.databinding.ShareScreenDailySignBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * The work runs on the IO dispatcher because each Glide submit().get() call and the file write
 * block the calling thread.
 */
suspend fun generateDailySignPoster(body: DailySignBody): Result = withContext(Dispatchers.IO) {
    var fos: FileOutputStream? = null
    try {
        val cacheType = ".jpg"
        val cacheGroup = "screen$"
        // The key depends only on bootImgMid, so two posters with the same cover image share a
        // file name and the later one overwrites the earlier.
        val cacheKey = "${cacheGroup}${body.bootImgMid}"

        val coverBitmap = Glide.with(App.appContext)
            .asBitmap()
            .load(body.bootImgMid)
            .submit()
            .get()
        val adapter = ShareScreenDailySignBinding.inflate(LayoutInflater.from(App.appContext))
        val layoutParams = adapter.ivCover.layoutParams
        // Keeps the cover's aspect ratio at the layout's fixed width, using integer division; for
        // example, width 1000 and an 800x600 bitmap give 1000*600/800 = 750.
        val coverHeight =
            layoutParams.width * coverBitmap.height / coverBitmap.width
        layoutParams.height = coverHeight
        adapter.ivCover.layoutParams = layoutParams
        adapter.ivCover.setImageBitmap(coverBitmap)
        // All abstract rows and dividers start hidden so that an empty or short abstractInfo
        // leaves no blank rows; the ones that have text are shown again below.
        adapter.tvFirst.visibility = View.GONE
        adapter.vFirstLine.visibility = View.GONE
        adapter.tvSecond.visibility = View.GONE
        adapter.vSecondLine.visibility = View.GONE
        adapter.tvThird.visibility = View.GONE
        if (body.userInfo == null) {
            adapter.vSpace.visibility = View.GONE
        } else {
            adapter.vSpace.visibility = View.VISIBLE
        }
        if (body.userInfo == null) {
            adapter.llRepresentative.visibility = View.GONE
        } else {
            adapter.llRepresentative.visibility = View.VISIBLE
        }
        adapter.tvRepresentativeName.text = body.userInfo?.sname
        // This default avatar stays when userInfo or its pic is null; otherwise the downloaded
        // bitmap replaces it.
        adapter.ivRepresentative.setImageResource(R.drawable.d1)
        body.userInfo?.pic?.let {
            val topicImg = withContext(Dispatchers.IO) {
                Glide.with(App.appContext)
                    .asBitmap()
                    .load(it)
                    .submit()
                    .get()
            }
            adapter.ivRepresentative.setImageBitmap(topicImg)
        }
        val abstractInfo = body.abstractInfo
        if (!abstractInfo.isNullOrEmpty()) {
            body.abstractInfoColor?.let {
                // Color.parseColor throws on an unparsable string, which lands in the catch and
                // fails the whole poster.
                val color = Color.parseColor(it)
                val colorStateList = ColorStateList.valueOf(color)
                adapter.tvFirst.setTextColor(color)
                adapter.tvSecond.setTextColor(color)
                adapter.tvThird.setTextColor(color)
                // The dividers get alpha 190 out of 255, so they show a lighter tint of the text
                // color.
                adapter.vFirstLine.backgroundTintList = colorStateList.withAlpha(190)
                adapter.vSecondLine.backgroundTintList = colorStateList.withAlpha(190)
            }
            adapter.tvFirst.visibility = View.VISIBLE
            // A null entry becomes empty text; each entry goes through toHtmlText and is then
            // parsed as legacy-mode HTML.
            adapter.tvFirst.text =
                HtmlCompat.fromHtml((abstractInfo[0] ?: "").toHtmlText().toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // With two entries only the first divider shows, and with three both show; any entries
            // past index 2 are ignored.
            if (abstractInfo.size > 1) {
                adapter.vFirstLine.visibility = View.VISIBLE
                adapter.tvSecond.visibility = View.VISIBLE
                adapter.tvSecond.text = HtmlCompat.fromHtml(
                    (abstractInfo[1] ?: "").toHtmlText().toString(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            if (abstractInfo.size > 2) {
                adapter.vSecondLine.visibility = View.VISIBLE
                adapter.tvThird.visibility = View.VISIBLE
                adapter.tvThird.text = HtmlCompat.fromHtml(
                    (abstractInfo[2] ?: "").toHtmlText().toString(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        }
        val dateInfo = body.dateInfo
        if (dateInfo != null) {
            adapter.tvYearMonth.text = "${dateInfo.year}/${dateInfo.month}"
            adapter.tvDay.text = dateInfo.day
            adapter.tvWeek.text = dateInfo.week
        }
        val qrCodeWidth = adapter.ivQrCode.layoutParams.width
        val qrCodeHeight = adapter.ivQrCode.layoutParams.height
        val qrCode =
            QrCodeUtils.createQrBitmap(body.shareInfo!!.qrCodeShareUrl, qrCodeWidth, qrCodeHeight)
        adapter.ivQrCode.setImageBitmap(qrCode)
        val result = ScreenshotUtils.capture(adapter.root, 1125)
        val file = File(CacheDirs.getTempDir(), "${cacheKey.hashCode()}$cacheType")
        fos = FileOutputStream(file)
        // Writes a JPEG at quality 100; the stream is closed here on success, and the catch closes
        // it only when something fails.
        result.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        return@withContext Result.Success(file)
    } catch (e: Exception) {
        e.printStackTrace()
        // Releases the file handle if compress or flush threw; a failure while closing is
        // swallowed so the original exception is still returned.
        try {
            fos?.close()
        } catch (e2: Exception) {
            // failures while closing are ignored
        }
        Result.Error(e)
    }
}
