/*
 * A RecyclerView adapter over a list of image paths. Every holder gets the same callback, and the
 * list itself belongs to this adapter and is mutated in place.
 */
package cn.daltefen.shrd.share.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.databinding.ItemShareHolderBinding
import cn.daltefen.shrd.share.ShareMoreCardDialogFragment

class ShareAdapter(
    private val dataSet: ArrayList<String>,
    private val callback: ShareMoreCardDialogFragment.ShareListener
) : RecyclerView.Adapter<ItemShareViewHolder>() {

    /**
     * Do not pass the adapter's own list here. It would be cleared before addAll copies from it,
     * which leaves the adapter empty.
     */
    fun replaceData(data: ArrayList<String>) {
        dataSet.clear()
        dataSet.addAll(data)
        // This triggers a full rebind with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemShareViewHolder {
        val binding = ItemShareHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemShareViewHolder(binding, callback)
    }

    override fun onBindViewHolder(holder: ItemShareViewHolder, position: Int) {
        holder.bind(dataSet[position], position)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

}
