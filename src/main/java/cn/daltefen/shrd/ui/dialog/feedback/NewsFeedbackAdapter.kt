/*
 * Shows a fixed list of recommendation tags as one text row each and forwards row clicks to a
 * single listener that can be replaced.
 */
package cn.daltefen.shrd.ui.dialog.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.RecTagBody
import cn.daltefen.shrd.databinding.DialogNewsFeedbackTextBinding
import listener.OnItemClickListener

class NewsFeedbackAdapter(
    private val itemList: ArrayList<RecTagBody>
) :
    RecyclerView.Adapter<NewsFeedbackViewHolder>() {

    private var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsFeedbackViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return NewsFeedbackViewHolder(
            DialogNewsFeedbackTextBinding.inflate(inflater, parent, false)
        ).apply {
            // The listener field and bindingAdapterPosition are both read when the tap happens. A
            // listener set after the rows exist still fires, and the position matches the row's
            // current binding rather than the one at creation.
            this.itemView.setOnClickListener {
                itemClickListener?.onItemClick(it, bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: NewsFeedbackViewHolder, position: Int) {
        val item = itemList[position]
        holder.bindRecTag(item)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

}
