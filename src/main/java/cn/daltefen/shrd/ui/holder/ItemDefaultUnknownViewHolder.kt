/*
 * Gives RecyclerView a plain holder with no binding or click logic. create inflates the fixed
 * layout against the parent so its layout params fit, with attachToRoot false because RecyclerView
 * adds the view itself.
 */
package cn.daltefen.shrd.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R

@StabilityInferred(parameters = 0)
class ItemDefaultUnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): ItemDefaultUnknownViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.n3,
                parent,
                false
            )
            return ItemDefaultUnknownViewHolder(view)
        }
    }
}
