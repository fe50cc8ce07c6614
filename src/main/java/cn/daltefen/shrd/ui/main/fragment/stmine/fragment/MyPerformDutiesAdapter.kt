/*
 * Backs a list in which every data item gets the same view type, chosen once from the type string
 * given at construction, plus an optional footer row. Callers feed pages through appendItems or
 * replaceItems, which store pairs of view type and payload. getItemViewType reads the first half
 * back, so onCreateViewHolder can pick the layout and holder. onBindViewHolder dispatches on the
 * holder's class and passes the type string on to Card116NegViewHolder, which uses it to tell a
 * motion from a suggestion.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.StatementBody
import cn.daltefen.shrd.ui.holder.Card116ViewHolder
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder
import cn.daltefen.shrd.ui.holder.NoMoreFooterViewHolder
import com.google.common.collect.Lists
import java.util.ArrayList

class MyPerformDutiesAdapter(private val type: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each pair is (view type, payload); the footer's payload is a bare placeholder object.
     */
    private val items: ArrayList<Pair<Int, Any>> = Lists.newArrayList()

    fun appendItems(data: ArrayList<Any>, hasNoMore: Boolean) {
        // Read before the loop, this is the current size. The local itemCount below shadows the
        // property and counts only what this call adds. Example: 5 rows plus 3 new items with
        // hasNoMore false gives a start of 5 and a count of 4, so positions 5 to 8 are announced.
        val startPosition = itemCount
        var itemCount = data.size
        for (item in data) {
            items.add(Pair(resolveItemType(), item))
        }
        // The footer row is appended only when hasNoMore is false.
        if (!hasNoMore) {
            // -113 is the "no more" footer view type
            items.add(Pair(-113, Any()))
            itemCount++
        }
        notifyItemRangeInserted(startPosition, itemCount)
    }

    fun replaceItems(data: ArrayList<Any>, hasNoMore: Boolean) {
        if (items.isNotEmpty()) items.clear()
        for (item in data) {
            items.add(Pair(resolveItemType(), item))
        }
        if (!hasNoMore) {
            items.add(Pair(-113, Any()))
        }
        // The whole list is replaced, so no narrower change notification fits.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            116 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_card_116,
                        parent,
                        false
                    )
                Card116ViewHolder("SEARCH", itemView)
            }

            -116 -> {
                Card116NegViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_card_116_neg,
                        parent,
                        false
                    )
                )
            }

            -117 -> {
                Card117NegViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_card_117_neg,
                        parent,
                        false
                    )
                )
            }

            -113 -> {
                NoMoreFooterViewHolder.create(parent)
            }

            else -> {
                // Any view type not matched above, including -1 from an unrecognized type string,
                // gets the default unknown layout. onBindViewHolder has no branch for that holder,
                // so it is never bound.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_default_unknown,
                        parent,
                        false
                    )
                ItemDefaultUnknownViewHolder(itemView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].first
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Card116NegViewHolder -> {
                holder.bindCard(items[position].second, position, type)
            }

            is Card116ViewHolder -> {
                // When the payload is not a CardBody, binding is skipped.
                if (items[position].second is CardBody) {
                    holder.bindCard(items[position].second as CardBody, position)
                }
            }

            is Card117NegViewHolder -> {
                if (items[position].second is StatementBody) {
                    holder.bindStatement(items[position].second as StatementBody?, position)
                }
            }
        }
    }


    private fun resolveItemType(): Int {
        // MOTION and SUGGESTION share -116 because one holder serves both. The adapter's type
        // string is what later tells them apart in bindCard.
        return when (type) {
            "NEWS_ARTICLES" -> 116
            "MOTION" -> -116
            "STATEMENT" -> -117
            "SUGGESTION" -> -116
            else -> -1
        }
    }

}
