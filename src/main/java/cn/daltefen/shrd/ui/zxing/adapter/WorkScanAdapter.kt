/*
 * setList copies the records into the adapter's own list and rebinds all rows. Each record becomes
 * one RecordHolder row showing name, time and one of two fixed status labels.
 */
package cn.daltefen.shrd.ui.zxing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.SignRecordBody

/**
 * A meeting's recent sign-in records (the work scan page): name, time and whether signed
 * (signStatus 1).
 */
class WorkScanAdapter : RecyclerView.Adapter<WorkScanAdapter.RecordHolder>() {

    /**
     * The adapter's own list, so a later add or remove on the caller's list shows only after
     * another setList.
     */
    private val records = arrayListOf<SignRecordBody>()

    /** A null list empties the records. */
    fun setList(list: List<SignRecordBody>?) {
        records.clear()
        list?.let { records.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecordHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_sign_record, parent, false)
    )

    override fun onBindViewHolder(holder: RecordHolder, position: Int) = holder.bind(records[position])

    override fun getItemCount() = records.size

    class RecordHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the row layout lacks the id.
         */
        private val name: TextView = ViewCompat.requireViewById(view, R.id.tv_sign_name)
        private val time: TextView = ViewCompat.requireViewById(view, R.id.tv_sign_time)
        private val status: TextView = ViewCompat.requireViewById(view, R.id.tv_sign_status)

        fun bind(record: SignRecordBody) {
            // The name falls back to organizer, then to empty text.
            name.text = record.name ?: record.organizer ?: ""
            time.text = record.signTime ?: ""
            // Only exactly 1 shows the first label; null or any other value shows the second.
            status.text = if (record.signStatus == 1) "已签到" else "未签到"
        }
    }
}
