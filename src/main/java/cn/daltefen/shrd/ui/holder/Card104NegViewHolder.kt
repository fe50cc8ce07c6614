/*
 * Holds the ItemCard104NegBinding view binding for a CardBody item. It keeps the request source
 * but adds no binding logic or click handling of its own.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard104NegBinding

class Card104NegViewHolder(
    from: String,
    itemView: View
) : ViewHolderViewBindingWrapper<ItemCard104NegBinding, CardBody>(itemView) {
    private val reqSource: String = from

    override fun getBindingClass() = ItemCard104NegBinding::class.java
}
