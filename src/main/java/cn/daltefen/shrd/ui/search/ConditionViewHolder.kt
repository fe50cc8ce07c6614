/*
 * Binds one ConditionBody to an item_search_condition row and reports taps back to the adapter
 * through the (index, name) function given at construction.
 */
package cn.daltefen.shrd.ui.search

import android.view.View
import androidx.core.content.res.ResourcesCompat
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.ConditionBody
import cn.daltefen.shrd.databinding.ItemSearchConditionBinding

class ConditionViewHolder(itemView: View, method: (Int, String) -> Unit) :
    ViewHolderViewBindingWrapper<ItemSearchConditionBinding, ConditionBody>(itemView) {

    private val conditionMethod = method

    override fun getBindingClass() = ItemSearchConditionBinding::class.java

    init {
        itemView.setOnClickListener(::onItemClicked)
    }

    /**
     * Every bind sets the end drawable and the enabled state from isChecked, so a recycled holder
     * drops the checkmark of its previous row. A null body leaves the views as they were.
     */
    fun bindItem(body: ConditionBody?, position: Int) {
        super.bindData(body, position)
        body?.let {
            getViewBinding()?.apply {
                name.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    if (body.isChecked)
                        ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_condition_checked, null)
                    else
                        null,
                    null
                )
                name.text = it.name
                name.isEnabled = !body.isChecked
            }
        }
    }

    /**
     * A tap on a row with no bound body is ignored. Otherwise the adapter receives the index and
     * name and updates the selection.
     */
    private fun onItemClicked(view: View) {
        val conditionBody: ConditionBody? = getData()
        conditionBody?.let {
            conditionMethod.invoke(getDataPosition(), it.name)
        }
    }
}
