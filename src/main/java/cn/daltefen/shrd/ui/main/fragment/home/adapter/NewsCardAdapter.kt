/*
 * Shows a mixed feed of cards in a RecyclerView, where each CardBody's cardMode serves as its view
 * type. onCreateViewHolder turns that code into a holder with its layout, and onBindViewHolder
 * hands the row's CardBody to that holder by holder class. Lists come in through replaceItems,
 * replaceItemsWithBody and appendItems, which delegate to a ListUpdater that edits the adapter's
 * own items list in place and sends the change notifications. When the caller says there is no
 * more data, the updater adds a CardBody with cardMode -113, which becomes the footer row. The
 * NodeBody kept here reaches only the 101 banner holder.
 */
package cn.daltefen.shrd.ui.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.ui.holder.Card101ViewHolder
import cn.daltefen.shrd.ui.holder.Card102ViewHolder
import cn.daltefen.shrd.ui.holder.Card103ViewHolder
import cn.daltefen.shrd.ui.holder.Card104NegViewHolder
import cn.daltefen.shrd.ui.holder.Card104ViewHolder
import cn.daltefen.shrd.ui.holder.Card105NegViewHolder
import cn.daltefen.shrd.ui.holder.Card105ViewHolder
import cn.daltefen.shrd.ui.holder.Card106ViewHolder
import cn.daltefen.shrd.ui.holder.Card107NegViewHolder
import cn.daltefen.shrd.ui.holder.Card108NegViewHolder
import cn.daltefen.shrd.ui.holder.Card109NegViewHolder
import cn.daltefen.shrd.ui.holder.Card109ViewHolder
import cn.daltefen.shrd.ui.holder.Card110NegViewHolder
import cn.daltefen.shrd.ui.holder.Card110ViewHolder
import cn.daltefen.shrd.ui.holder.Card111ViewHolder
import cn.daltefen.shrd.ui.holder.Card112ViewHolder
import cn.daltefen.shrd.ui.holder.Card115ViewHolder
import cn.daltefen.shrd.ui.holder.Card116ViewHolder
import cn.daltefen.shrd.ui.holder.CardItemCardModuleHeadViewHolder
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder
import cn.daltefen.shrd.ui.holder.NoMoreFooterViewHolder

/**
 * from is passed to every card holder but not to the footer or the unknown-type holder, and is
 * logged once on construction.
 */
class NewsCardAdapter(private val from: String = "NEWS") :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //实例化本地相关的数据
    private val items = ArrayList<CardBody>()
    /**
     * Set only by replaceItemsWithBody; replaceItems leaves it unchanged, so banners keep the last
     * body given.
     */
    private var nodeBody: NodeBody? = null
    /**
     * The updater receives this same items instance, so its clear and add calls are what
     * getItemCount, getItemViewType and onBindViewHolder see. It gets nodeBody's value at
     * construction time, which is null.
     */
    private val updater: ListUpdater = DefaultListUpdater(nodeBody, items)

    init {
        AppLogger.log("from is $from")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Dispatch is by holder class, so view types that share a holder (105 and -111, 106 and
        // 114) bind the same way. Holder classes without a branch, such as Card104NegViewHolder or
        // the unknown-type holder, get no data bound.
        when (holder) {

            is Card101ViewHolder -> holder.bindBanner(items[position], position, nodeBody)
            is Card102ViewHolder -> holder.bindCard(items[position], position)
            is Card103ViewHolder -> holder.bindCard(items[position], position)
            is Card104ViewHolder -> holder.bindData(items[position], position)
            is Card105ViewHolder -> holder.bindData(items[position], position)
            is Card106ViewHolder -> holder.bindData(items[position], position)
            is Card109ViewHolder -> holder.bindWorkCycleList(items[position], position)
            is Card110ViewHolder -> holder.bindCard(items[position], position)
            is Card111ViewHolder -> holder.bindCard(items[position], position)
            is Card112ViewHolder -> holder.bindCard(items[position], position)
            is Card115ViewHolder -> holder.bindCard(items[position], position)
            is Card116ViewHolder -> holder.bindCard(items[position], position)

            is Card107NegViewHolder -> holder.bindData(items[position], position)
            is Card108NegViewHolder -> holder.bindData(items[position], position)
            is Card110NegViewHolder -> holder.bindCard(items[position], position)
            is NoMoreFooterViewHolder -> {

            }

            is CardItemCardModuleHeadViewHolder -> holder.onBind(items[position], position)

        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // viewType is the cardMode returned by getItemViewType. Any code not listed, for example
        // 113, falls to the default unknown layout.
        return when (viewType) {

            // -113 marks the footer appended when there is no more data
            -113 -> {
                NoMoreFooterViewHolder.create(parent)
            }

            101 -> Card101ViewHolder(from, layoutInflater.inflate(R.layout.card_101, parent, false))
            102 -> Card102ViewHolder(from, layoutInflater.inflate(R.layout.card_102, parent, false))
            103 -> Card103ViewHolder(from, layoutInflater.inflate(R.layout.card_103, parent, false))
            104 -> Card104ViewHolder(from, layoutInflater.inflate(R.layout.card_104, parent, false))
            105, -111 -> Card105ViewHolder(
                from,
                layoutInflater.inflate(R.layout.card_105, parent, false)
            )
            106, 114 -> Card106ViewHolder(
                from,
                layoutInflater.inflate(R.layout.card_106, parent, false)
            )
            109 -> Card109ViewHolder(from, layoutInflater.inflate(R.layout.card_109, parent, false))
            110 -> {
                Card110ViewHolder(from, layoutInflater.inflate(R.layout.card_110, parent, false))
            }
            111 -> Card111ViewHolder(from, layoutInflater.inflate(R.layout.card_111, parent, false))
            112 -> {
                Card112ViewHolder(from, layoutInflater.inflate(R.layout.card_112, parent, false))
            }

            115 -> Card115ViewHolder(from, layoutInflater.inflate(R.layout.card_115, parent, false))

            116 -> Card116ViewHolder(from, layoutInflater.inflate(R.layout.card_116, parent, false))

            -104 -> {
                Card104NegViewHolder(from, layoutInflater.inflate(R.layout.card_104_neg, parent, false))
            }
            -105 -> {
                Card105NegViewHolder(from, layoutInflater.inflate(R.layout.card_105_neg, parent, false))
            }
            -107 -> {
                Card107NegViewHolder(from, layoutInflater.inflate(R.layout.card_107_neg, parent, false))
            }
            -108 -> {
                Card108NegViewHolder(from, layoutInflater.inflate(R.layout.card_108_neg, parent, false))
            }
            -109 -> {
                Card109NegViewHolder(from, layoutInflater.inflate(R.layout.card_109_neg, parent, false))
            }
            -110 -> {
                Card110NegViewHolder(from, layoutInflater.inflate(R.layout.card_110_neg, parent, false))
            }

            -106,
            -101,
            -102,
            -103 -> {
                // Four different negative codes all use the module head layout and holder.
                CardItemCardModuleHeadViewHolder(from, layoutInflater.inflate(R.layout.card_module_head, parent, false))
            }

            else -> {
                ItemDefaultUnknownViewHolder(layoutInflater.inflate(R.layout.default_unknown, parent, false))
            }

        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The footer row reports -113 here like any other item, which routes it to
     * NoMoreFooterViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].cardMode
    }

    /**
     * Passes null as the body to the updater, while the adapter's own nodeBody keeps its previous
     * value.
     */
    fun replaceItems(hasMore: Boolean, data: ArrayList<CardBody>?) {
        updater.replace(this, hasMore, data, null)
    }

    fun replaceItemsWithBody(hasMore: Boolean, data: ArrayList<CardBody>?, body: NodeBody?) {
        nodeBody = body
        updater.replace(this, hasMore, data, body)
    }

    fun appendItems(hasMore: Boolean, data: ArrayList<CardBody>?) {
        updater.append(this, hasMore, data)
    }

    /**
     * The footer counts as an item. This returns true only before any data arrives or after a
     * replace with null or empty data.
     */
    fun isListEmpty(): Boolean {
        return items.isEmpty()
    }

    interface ListUpdater {
        fun replace(
            adapter: RecyclerView.Adapter<*>,
            hasMore: Boolean,
            data: ArrayList<CardBody>?,
            body: NodeBody?
        )

        fun append(adapter: RecyclerView.Adapter<*>, hasMore: Boolean, data: ArrayList<CardBody>?)
    }

    /**
     * Works on the list it is handed rather than a copy, and only through the adapter's notify
     * calls does the RecyclerView learn of changes.
     */
    class DefaultListUpdater(
        private var nodeBody: NodeBody?,
        private val items: ArrayList<CardBody>
    ) : ListUpdater {

        override fun replace(
            adapter: RecyclerView.Adapter<*>,
            hasMore: Boolean,
            data: ArrayList<CardBody>?,
            body: NodeBody?
        ) {

            nodeBody = body

            // Null or empty data clears the list and adds no footer, even when hasMore is false.
            if (data.isNullOrEmpty()) {

                items.clear()
                adapter.notifyDataSetChanged()

            } else {

                if (items.isNotEmpty()) {
                    items.clear()
                }

                // Items keep the order of data. With 3 cards and hasMore false, the list ends with
                // 4 rows, the last being the -113 footer.
                items.addAll(data)

                // 到底了
                if (!hasMore) {
                    items.add(
                        CardBody().apply {
                            cardMode = -113
                        }
                    )
                }

                // A full refresh is sent because the whole list may have changed in size and
                // content.
                adapter.notifyDataSetChanged()


            }

        }

        override fun append(
            adapter: RecyclerView.Adapter<*>,
            hasMore: Boolean,
            data: ArrayList<CardBody>?
        ) {

            // Null or empty data changes nothing, and no footer is added even when hasMore is
            // false.
            if (data.isNullOrEmpty()) {

            } else {
                // 到底了
                if (!hasMore) {
                    // The footer is added to the caller's data list itself, so that list grows by
                    // one.
                    data.add(
                        CardBody().apply {
                            cardMode = -113
                        }
                    )
                }

                val startPosition = data.size
                // This is read before addAll, so it is the old size, which is the position of the
                // first new row.
                val itemCount = adapter.itemCount

                items.addAll(data)

                // The first argument is the start position and the second is the count. For
                // example, with 10 rows shown and 5 new cards with hasMore false, data grows to 6,
                // rows 10 through 15 are reported inserted, and getItemCount then returns 16.
                adapter.notifyItemRangeInserted(itemCount, startPosition)

            }

        }
    }

}
