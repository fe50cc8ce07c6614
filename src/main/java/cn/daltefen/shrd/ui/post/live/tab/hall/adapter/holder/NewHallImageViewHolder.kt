/*
 * Binds one image item of a hall list: it sizes the image view to a width-to-height ratio derived
 * from the item's own dimensions, loads the image through ImageLoader, and shows optional HTML
 * annotation text below it. The image click handler turns the item's parentList into a preview
 * list, finds the tapped entry's index, and hands both to ActivityRouter.openImagePreview. The
 * same scaleW and scaleH values drive the layout ratio, the loader's override size and its aspect
 * ratio, so all three stay in step.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder

import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import click.ClickUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.ImageObject
import cn.daltefen.shrd.databinding.ImageLiveContentBinding
import cn.daltefen.shrd.util.ui.ScaleUtils
import ext.loadImage
import image.ImageLoader
import movement.LinkMovement
import app.imagerequest.ImageRequestOptions as DisplayOptions
import app.comment.ActivityRouter
import util.SafeParser

class NewHallImageViewHolder(
    private val binding: ImageLiveContentBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(imageObject: ImageObject) {
        // 16:9 is used when the image size is unknown
        var scaleW = 16
        var scaleH = 9
        val w = SafeParser.toInt(imageObject.width)
        val h = SafeParser.toInt(imageObject.height)
        // Only when both parsed dimensions are nonzero is the real size used; if either is 0, the
        // 16:9 fallback above stays.
        if (w != 0 && h != 0) {
            scaleW = 690
            // Width is fixed at 690, and the height comes from ScaleUtils.calcHeight using the
            // image's parsed w and h.
            scaleH = ScaleUtils.calcHeight(scaleW, w, h)
        }
        val layoutParams = binding.vtvImage.layoutParams as ConstraintLayout.LayoutParams
        // The "h," prefix tells ConstraintLayout to compute the height from the width, e.g.
        // "h,16:9" for an image of unknown size.
        layoutParams.dimensionRatio = "h,$scaleW:$scaleH"
        // Assigning the params back requests a new layout so the new ratio takes effect on this
        // recycled view.
        binding.vtvImage.layoutParams = layoutParams
        ImageLoader.getInstance().display(
            imageObject.url, binding.vtvImage, DisplayOptions()
                .setDiskCache(true)
                .setCenterCrop(false)
                .setScaleType(ImageView.ScaleType.FIT_XY)
                .setClickListener { view ->
                    if (ClickUtils.isFastClick(view)) {
                        return@setClickListener
                    }
                    val parent = imageObject.parentList
                    var location = -1
                    if (parent != null) {
                        // There is no break, so if several siblings share this url the last index
                        // wins.
                        for (i in parent.indices) {
                            if (parent[i].url == imageObject.url) {
                                location = i
                            }
                            // Every sibling's originW is reset to 0 before the list is handed to
                            // the preview.
                            parent[i].originW = 0
                        }
                    }
                    // With no parentList, or no url match, the preview gets a one-item list
                    // holding just this image at index 0.
                    val list = if(location<0) {
                        ArrayList<ImageObject>().apply {
                            add(imageObject)
                        }
                    } else {
                        parent
                    }
                    location = if(location<0) {
                        0
                    } else {
                        location
                    }
                    // Reloads the chosen entry into this view with FIT_XY before the preview
                    // opens.
                    binding.vtvImage.loadImage(list!![location], ImageView.ScaleType.FIT_XY)
                    ActivityRouter.openImagePreview(itemView.context, location, list)
                }
                .setCircleCrop(false)
                .setErrorRes(R.drawable.S0)
                .placeholder(R.drawable.T0)
                .setOverrideSize(scaleW, scaleH)
                .setAspectRatio(scaleW, scaleH)
                .maskNight()
        )
        val des = imageObject.desc
        // Visibility is set on both branches so a recycled holder never keeps an earlier item's
        // annotation.
        if (des.isNullOrEmpty()) {
            binding.tvAnnotation.visibility = View.GONE
        } else {
            // Each newline becomes two breaks, so "a\nb" renders as two lines with a blank line
            // between them.
            val html = des.replace("\n", "<br /><br />")
            binding.tvAnnotation.text = Html.fromHtml(html)
            binding.tvAnnotation.setLinkTextColor(
                itemView.context.resources.getColor(R.color.t)
            )
            // Installs LinkMovement as the movement method that handles touches on the links in
            // the parsed text.
            binding.tvAnnotation.movementMethod = LinkMovement.getInstance()
            binding.tvAnnotation.visibility = View.VISIBLE
        }
    }
}
