/*
 * Backs the favorites list with one mutable list that holds CardBody rows and, when no page is
 * left, a Pair footer at the end. getItemViewType maps each entry to a type code, and
 * onCreateViewHolder builds the matching holder; the card holder's delete icon reports its
 * position to the click listener. onBindViewHolder fills only card holders. setData replaces the
 * list, appendData adds a page and removeItem drops one entry, and each then notifies the
 * RecyclerView so its rows follow itemList.
 */
package cn.daltefen.shrd.ui.mine.collect.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ItemClickListener
import app.log.AppLogger
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder
import cn.daltefen.shrd.ui.holder.NoMoreFooterViewHolder

/**
 * 我的收藏Adapter
 * @property listener ItemClickListener?
 * @property footerItem Pair<Int, String>
 */
class MyCollectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: ItemClickListener? = null

    /**
     * Pair compares by value, so remove and contains below find the footer that setData or
     * appendData added.
     */
    private val footerItem: Pair<Int, String> = Pair(1002, "")

    /**
     * 数据集合
     */
    val itemList = ArrayList<Any>()

    /**
     * 数据集合是否为空
     */
    val isItemListEmpty: Boolean
        get() = itemList.isEmpty()

    override fun getItemViewType(position: Int): Int {
        // These type codes must match onCreateViewHolder: CardBody gives 10001, any Pair gives
        // 1002 for the footer, and anything else falls through to the unknown placeholder.
        return when (itemList[position]) {
            is CardBody -> 10001
            is Pair<*, *> -> 1002
            else -> return super.getItemViewType(position)
        }
    }

    /**
     * 追加数据
     * @param list ArrayList<Any>?
     * @param hasNext Boolean 是否还有下一页
     */
    fun appendData(list: List<Any>?, hasNext: Boolean) {
        var insertItemSize = list?.size ?: 0
        // Read before the old footer is removed. A footer is there only once no page is left,
        // so this is where the new rows start.
        val startIndex = itemCount
        // A null or empty page changes nothing and sends no notification, even when hasNext is
        // false.
        if (!list.isNullOrEmpty()) {
            itemList.remove(footerItem)
            itemList.addAll(list)
            if (!hasNext) {
                // The footer counts as an inserted row: 20 cards with hasNext false give 21
                // inserted rows starting at startIndex.
                ++insertItemSize
                itemList.add(footerItem)
            }
            notifyItemRangeInserted(startIndex, insertItemSize)
        }
    }

    /**
     * 删除指定数据
     * @param position Int 要删除数据的索引
     */
    fun removeItem(position: Int) {
        AppLogger.log("deleteData :position" + position)
        if (itemList.size > position) {
            itemList.removeAt(position)
            // If only the footer is left, as with [card, footer] after removing index 0, the list
            // is emptied so isItemListEmpty turns true.
            if (itemList.size == 1 && itemList.contains(footerItem)) {
                itemList.clear()
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 替换全部数据集合
     * @param list ArrayList<Any>?
     * @param hasNext Boolean 是否还有下一页
     */
    fun setData(list: List<Any>?, hasNext: Boolean) {
        itemList.clear()
        if (!list.isNullOrEmpty()) {
            itemList.addAll(list)
            if (!hasNext) {
                //添加没有更多了的提示
                itemList.add(footerItem)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 设置itemClick监听
     * @param listener ItemClickListener?
     */
    fun setOnItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            10001 -> {
                MyCollectViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_card_102, parent, false),
                ).apply {
                    val itemCard102BindingWrapper = getBinding()
                    itemCard102BindingWrapper?.ivDelete?.setOnClickListener {
                        listener?.onItemClick(it, getBindPosition())
                    }
                }
            }

            1002 -> {
                return NoMoreFooterViewHolder.create(parent)
            }

            else -> {
                // 未知类型的占位ViewHolder
                return ItemDefaultUnknownViewHolder.create(parent)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Footer and unknown holders have no data to bind. The cast holds because only CardBody
        // entries get the card view type.
        if (holder is MyCollectViewHolder) {
            val item = itemList[position]
            holder.bindData(item as CardBody, position)
        }
    }
}
