/*
 * Shows a paged list of DraftRegulationBody rows. The list may end in a single "no more" footer
 * pair. replaceItems resets the list for the first page, and appendItems adds later pages. The
 * footer is added only when hasMore is false, and it is kept last. Each row's view type comes from
 * the runtime class of its entry.
 */
package cn.daltefen.shrd.ui.post.citizens.adpater

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.DraftRegulationBody
import cn.daltefen.shrd.databinding.ItemDraftRequlationBinding
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder
import cn.daltefen.shrd.ui.holder.NoMoreFooterViewHolder
import cn.daltefen.shrd.ui.post.citizens.viewholder.DraftRegulationViewHolder

class DraftRegulationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixed content: DraftRegulationBody entries, plus the footer pair as the last entry when
     * there are no more pages.
     */
    private val items = arrayListOf<Any>()

    // “没有更多”条目，类型 1002
    private val footerItem = 1002 to ""

    /**
     * 加载下一页数据
     */
    fun appendItems(items: ArrayList<DraftRegulationBody>?, hasMore: Boolean) {
        // Counted before the early return; the footer adds one more below.
        var addSize = items?.size ?: 0
        // Taken before any change, so it is the first inserted index; for example, 20 rows plus 10
        // new with hasMore false inserts 11 rows starting at 20.
        val origSize = itemCount

        // A null or empty page changes nothing and notifies nothing, so no footer is added even
        // when hasMore is false.
        if (items.isNullOrEmpty()) return

        // Removes the footer so that new rows go in before it.
        this.items.remove(footerItem)
        this.items.addAll(items)

        // 显示“没有更多”条目
        if (!hasMore) {
            this.items.add(footerItem)
            addSize++
        }

        notifyItemRangeInserted(origSize, addSize)
    }

    override fun getItemViewType(position: Int): Int {
        val body = items[position]
        return when {
            body is DraftRegulationBody -> 10001
            // Any Pair is treated as the footer.
            body is Pair<*, *> -> 1002
            else -> super.getItemViewType(position)
        }
    }

    /**
     * 刷新新一页首页
     */
    fun replaceItems(items: ArrayList<DraftRegulationBody>?, hasMore: Boolean) {
        this.items.clear()

        // An empty first page leaves the list empty, with no footer.
        if (!items.isNullOrEmpty()) {
            this.items.addAll(items)

            if (!hasMore) {
                // 显示“没有更多”条目
                this.items.add(footerItem)
            }
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer and unknown holders are left unbound.
        if (holder is DraftRegulationViewHolder) {
            holder.bind(items[position] as DraftRegulationBody)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            10001 -> DraftRegulationViewHolder(
                ItemDraftRequlationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            1002 -> NoMoreFooterViewHolder.create(parent)
            else -> ItemDefaultUnknownViewHolder.create(parent)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
