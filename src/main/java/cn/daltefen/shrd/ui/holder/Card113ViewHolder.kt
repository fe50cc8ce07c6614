/*
 * Shows a card as one cover image whose aspect ratio follows the image's own size, and reports a
 * click on the bound card when the item is tapped.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard113Binding
import dimen.DimenUtils
import image.ImageLoader
import spacing.ViewSpacingUtils
import tracker.ClickTracker

class Card113ViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard113Binding, CardBody>(itemView) {

    private val source = from

    init {
        ViewSpacingUtils.setLeftPadding(
            itemView,
            DimenUtils.dpToPx(15f, itemView.context)
        )
        ViewSpacingUtils.setRightPadding(
            itemView,
            DimenUtils.dpToPx(15f, itemView.context)
        )

        itemView.setOnClickListener { v: View? ->
            val pos = data
            if (pos != null) {
                ClickTracker.trackClick(pos)
            }
        }
    }

    override fun bindData(pos: CardBody?, position: Int) {
        super.bindData(pos, position)

        if (pos == null) return

        // Loads the cover from the card's image URL and sets its ratio as "width:height" from the
        // image. For example, 690 by 388 gives "690:388". With no image, the ratio falls back to
        // 345:194.
        binding?.let {
            ImageLoader.instance()
                .load(pos.getImage()?.getUrl(), it.cover)

            (it.cover.layoutParams as ConstraintLayout.LayoutParams)
                .dimensionRatio = pos.image?.let { img ->
                "${img.width}:${img.height}"
            } ?: "345:194"
        }
    }

    override fun getBindingClass(): Class<*> = ItemCard113Binding::class.java
}
