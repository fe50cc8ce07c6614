/*
 * Binds a sign record into a card that shows its name and sign time. It adds a success label when
 * signStatus is 1, and an organizer line only when an organizer is given.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.viewholder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.SignRecordBody
import cn.daltefen.shrd.databinding.ItemCard118NegBinding
import dimen.DimenUtils
import spacing.ViewSpacingUtils

class Card118NegViewHolder(itemView: View) :
    ViewHolderViewBindingWrapper<
            ItemCard118NegBinding,
            SignRecordBody,
        >(itemView) {
    init {
        ViewSpacingUtils.setMarginTop(itemView, DimenUtils.dpToPx(15f, itemView.context))
        ViewSpacingUtils.setMarginBottom(itemView, DimenUtils.dpToPx(15f, itemView.context))
    }

    override fun bind(t: SignRecordBody?, position: Int) {
        super.bind(t, position)
        val record = t ?: return
        getBinding()?.run {
            name.text = record.name.orEmpty()
            time.text = record.signTime.orEmpty()
            // Any other signStatus value leaves the label empty rather than showing a failure
            // text.
            state.text = if (record.signStatus == 1) "签到成功" else ""
            // Visibility is reset in both branches because recycled holders keep the last item's
            // settings.
            if (record.organizer.isNullOrBlank()) {
                organization.visibility = View.GONE
            } else {
                organization.visibility = View.VISIBLE
                organization.text = "会议组织单位：" + record.organizer
            }
        }
    }

    override fun getBindingClass(): Class<ItemCard118NegBinding> = ItemCard118NegBinding::class.java
}
