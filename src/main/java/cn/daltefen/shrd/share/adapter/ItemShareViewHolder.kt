/*
 * Shows one local image path as a tappable card and reports taps through
 * ShareMoreCardDialogFragment.ShareListener. bind stores the path, then either shows a placeholder
 * for a blank path or loads the file and sizes the view from the image's aspect ratio.
 */
package cn.daltefen.shrd.share.adapter

import android.graphics.BitmapFactory
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ItemShareHolderBinding
import cn.daltefen.shrd.share.ShareMoreCardDialogFragment
import com.bumptech.glide.load.engine.DiskCacheStrategy
import image.ImageLoader
import app.imagerequest.ImageRequestOptions
import kotlinx.coroutines.runBlocking

class ItemShareViewHolder(
    private val binding: ItemShareHolderBinding,
    callback: ShareMoreCardDialogFragment.ShareListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This value is multiplied by width over height below, so it acts as the displayed height. For
     * a 1080×1920 image and a value of 600, the width is 600*1080/1920 = 337 after integer
     * division.
     */
    private val imageMaxWidth = itemView.resources.getDimensionPixelOffset(R.dimen.a)
    /**
     * The path is stored so the single click listener set in init sends the most recently bound
     * path. Until the first bind it is null, and those clicks are ignored.
     */
    private var body: String? = null

    init {
        binding.mImgShareImage.setOnClickListener {
            val bodyLocal = body
            if (bodyLocal.isNullOrBlank()) return@setOnClickListener

            callback.onShare(bodyLocal)
        }
    }

    fun bind(body: String, position: Int) {
        this.body = body
        if (body.isBlank()) {
            val drawable = ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.l, null)
            binding.mImgShareImage.setImageDrawable(drawable)
        } else {
            ImageLoader.get().load(body, binding.mImgShareImage, ImageRequestOptions().apply {
                skipMemoryCache(false)
                // Disk caching is off, so each bind reads the file again, but the memory cache
                // stays enabled.
                diskCacheStrategy(DiskCacheStrategy.NONE)
            })

            // 按图片宽高比计算显示宽度
            val widthLocal = runBlocking {
                // runBlocking has nothing to suspend here, so the decode runs synchronously on the
                // binding thread. An unreadable file yields null and keeps the current width.
                val bitmap = BitmapFactory.decodeFile(body)
                    ?: return@runBlocking binding.mImgShareImage.layoutParams.width
                imageMaxWidth * bitmap.width / bitmap.height
            }
            binding.mImgShareImage.layoutParams = binding.mImgShareImage.layoutParams.apply {
                width = widthLocal
            }
        }
    }
}
