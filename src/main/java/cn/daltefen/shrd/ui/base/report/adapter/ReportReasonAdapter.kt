package cn.daltefen.shrd.ui.base.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.CommentComplaintType
import event.ReasonSelectEvent
import org.greenrobot.eventbus.EventBus

/**
 * The report reasons of ReportReasonFragment: one can be checked at a time. A tap checks a reason
 * (or unchecks the checked one) and posts ReasonSelectEvent, which the fragment turns into the
 * reason it submits.
 */
class ReportReasonAdapter(
    context: Context?,
    private val reasons: ArrayList<CommentComplaintType>?
) : RecyclerView.Adapter<ReportReasonAdapter.ReasonViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var selected = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder =
        ReasonViewHolder(inflater.inflate(R.layout.item_report_reason, parent, false))

    override fun getItemCount(): Int = reasons?.size ?: 0

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val reason = reasons!![position]
        holder.name.text = reason.name
        holder.name.isChecked = position == selected
        holder.itemView.setOnClickListener {
            selected = if (selected == position) -1 else position
            notifyDataSetChanged()
            EventBus.getDefault().post(ReasonSelectEvent(reason.type, selected == position))
        }
    }

    class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: CheckedTextView = itemView.findViewById(R.id.reason_name)!!
    }
}
