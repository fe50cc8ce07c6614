/*
 * Turns a CommentList into RecyclerView rows by handing cell storage and position offsets to a
 * CommentListHelper, which this adapter reads for counts, view types and bound cells. The
 * secondary constructor creates that helper and loads the first data, so an adapter built only
 * from the primary constructor has no helper. Cell type numbers double as view types: 100 fake
 * title, 101 and 102 one hot-or-new title, 105 comment content, 106 no-comment cell, anything else
 * a fallback holder. setData and appendData both end in a full notifyDataSetChanged.
 */
package cn.daltefen.shrd.ui.main.base.comment

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.BaseInfo
import cn.daltefen.shrd.bean.CommentList
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter
import cn.daltefen.shrd.ui.main.base.comment.holder.CommentContentViewHolder
import cn.daltefen.shrd.ui.main.base.comment.holder.CommentEmptyViewHolder as CommentNoneViewHolder
import cn.daltefen.shrd.ui.main.base.comment.holder.CommentTitleFakeViewHolder
import cn.daltefen.shrd.ui.main.base.comment.holder.CommentTitleHotOrNewViewHolder
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder as CommentUnknownViewHolder
import commentlist.CommentListHelper

/**
 * Subclasses supply the cells through dataProvider. Until it is set, the list is empty, and
 * setData or appendData throw.
 */
abstract class Comment2Adapter(context: Context) : RecyclerAdapter<CommentList>(context) {

    /**
     * The secondary constructor points this at the same helper object as positionTracker, so both
     * names read and change one state.
     */
    private var dataProvider: CommentListHelper? = null

    /**
     * Given to the helper's constructor and passed again on every appendData call.
     */
    private var startIndex = 0

    /**
     * Read only when creating a type 106 holder: true inflates e3, false inflates f3.
     */
    private var useAltLayout: Boolean = false

    /**
     * The cells' helper, read from Java (LiveCommentFragment) for the position of the comment
     * section; set by the constructor that shows data.
     */
    lateinit var positionTracker: CommentListHelper

    /**
     * Shows data from the start: the comment cells begin after startIndex rows of the subclass's
     * own (headers), and useAltLayout picks the other layout of the no-comment cell.
     */
    constructor(context: Context, data: CommentList?, startIndex: Int, useAltLayout: Boolean) : this(context) {
        this.startIndex = startIndex
        this.useAltLayout = useAltLayout
        positionTracker = CommentListHelper(startIndex)
        // Must be set before setData below, which dereferences dataProvider with !!.
        dataProvider = positionTracker
        setData(data)
    }

    /**
     * The view type is the cell's type from getItemViewType; 101 and 102 share one holder and
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> CommentTitleFakeViewHolder(
                inflater.inflate(
                    R.layout.g3,
                    parent,
                    false
                )
            )

            101, 102 -> CommentTitleHotOrNewViewHolder(
                inflater.inflate(
                    R.layout.j3,
                    parent,
                    false
                )
            )

            105 -> CommentContentViewHolder(
                inflater.inflate(
                    R.layout.d3,
                    parent,
                    false
                )
            )

            106 -> CommentNoneViewHolder(
                inflater.inflate(
                    if (useAltLayout) R.layout.e3
                    else R.layout.f3,
                    parent,
                    false
                )
            )

            else -> CommentUnknownViewHolder(inflater.inflate(R.layout.n3, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return dataProvider?.getCells()?.size ?: 0
    }

    /**
     * Reads the cell at position minus the helper's offset; only types 105 and 101/102 get bound,
     * so 100, 106 and unknown rows keep their inflated content, and 101 and 102 show the same
     * title string.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val info = dataProvider!!.getCells()[position - dataProvider!!.getOffset()]
        when (info.type) {
            105 -> with(holder as CommentContentViewHolder) { bind(info) }
            101, 102 -> {
                with(holder as CommentTitleHotOrNewViewHolder) {
                    this.setTitle(context.getString(R.string.c2))
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no helper the type falls back to the superclass's.
        return dataProvider?.getCells()?.get(position)?.type ?: super.getItemViewType(position)
    }

    override fun setData(data: BaseInfo?) {
        // The BaseInfo must be a CommentList or null, otherwise the cast throws
        // ClassCastException.
        dataProvider!!.setData(data as CommentList?)
        notifyDataSetChanged()
    }

    override fun appendData(data: BaseInfo?) {
        // startIndex is passed so the helper can place the appended cells after the subclass's own
        // rows.
        dataProvider!!.appendData(data as CommentList?, startIndex)
        notifyDataSetChanged()
    }
}
