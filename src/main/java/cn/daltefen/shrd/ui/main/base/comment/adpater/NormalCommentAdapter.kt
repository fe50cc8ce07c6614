/*
 * Shows one flat list mixing CommentBody items with Pair placeholders whose first value is the
 * view type: 2001 title, 2000 empty, 1002 no-more footer. setList rebuilds the list, while
 * insertComment, appendComments and removeComment edit it in place; each change is reported
 * through the optional proxy's range calls when there is one, otherwise through this adapter's own
 * notify methods. Tapping the empty row or a comment opens one shared CommentInputFragment, whose
 * success callback adds a top-level comment here or hands a reply to the tapped holder. A
 * comment's menu opens a confirm dialog that deletes through CommentController and then drops the
 * comment from the list or from its holder.
 */
package cn.daltefen.shrd.ui.main.base.comment.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.toast.ActivityStack
import app.toast.ToastUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialog
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.databinding.ItemCommentContentNewBinding
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder
import cn.daltefen.shrd.ui.holder.NoMoreFooterViewHolder
import cn.daltefen.shrd.ui.main.base.comment.controller.CommentController
import cn.daltefen.shrd.ui.main.base.comment.holder.CommentEmptyViewHolder
import cn.daltefen.shrd.ui.main.base.comment.holder.CommentTitleViewHolder
import cn.daltefen.shrd.ui.main.base.comment.holder.NestedCommentAdapter
import cn.daltefen.shrd.ui.main.base.comment.holder.NewCommentContentViewHolder
import cn.daltefen.shrd.ui.main.base.comment.input.CommentInputFragment
import commentlist.CommentAdapterContract
import click.ClickUtils

/**
 * A null proxy makes the adapter notify itself; onlyComment leaves out the title row and is passed
 * to the empty holder; contId is the target for top-level comments and objectType is passed to the
 * input as the source type.
 */
class NormalCommentAdapter(
    private val proxy: NestedCommentAdapter? = null,
    private val onlyComment: Boolean = false,
    private val contId: Long,
    private val objectType: Int = 0 //内容type
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentAdapterContract {

    private val TAG = "NormalCommentAdapter"

    /**
     * Captured from the first parent in onCreateViewHolder; the delete dialog uses it, so it stays
     * null until a holder has been created.
     */
    private var context: Context? = null
    val itemList = arrayListOf<Any>()

    /**
     * Pairs compare by value, so contains and remove match any pair equal to these, not only these
     * instances.
     */
    private val emptyPlaceholder = 2000 to ""
    private val titlePlaceholder = 2001 to ""
    private val footerPlaceholder = 1002 to ""

    /**
     * True for [title, empty], [empty] or an empty list, the shapes setList leaves when there are
     * no comments.
     */
    private fun hasOnlyPlaceholders(): Boolean {
        return itemList.size <= 2 && itemList.none { it is CommentBody }
    }

    /**
     * Builds [title?, empty] for a null or empty list, otherwise [title?, items…, footer unless
     * noMore]; the title is left out when onlyComment.
     */
    override fun setList(list: ArrayList<Any>?, noMore: Boolean) {
        val oldSize = itemList.size
        itemList.clear()

        if (list.isNullOrEmpty()) {
            if (!onlyComment) itemList += titlePlaceholder
            itemList += emptyPlaceholder
        } else {
            if (!onlyComment) itemList += titlePlaceholder
            itemList.addAll(list)
            if (!noMore) itemList += footerPlaceholder
        }

        // oldSize was taken before clear, so the proxy removes exactly the rows it showed before
        // inserting the new range.
        proxy?.notifyRangeRemoved(0, oldSize)
        proxy?.notifyRangeInserted(0, itemList.size)
            ?: run { notifyDataSetChanged() }
    }

    override fun insertComment(data: CommentBody?, index: Int) {
        if (data == null) return

        // Placeholders are cleared first, e.g. [title, empty] becomes empty, so with index 0 the
        // comment becomes the only row.
        if (hasOnlyPlaceholders()) {
            val placeholderCount = itemList.size
            itemList.clear()
            proxy?.notifyRangeRemoved(0, placeholderCount) ?: notifyItemRangeRemoved(0, placeholderCount)
        }

        // A negative index appends at the end; with a title present the index counts from below
        // it, so index 0 lands at position 1.
        val insertPosition = when {
            index < 0 -> {
                itemList.add(data)
                itemList.lastIndex
            }

            itemList.contains(titlePlaceholder) -> {
                itemList.add(index + 1, data)
                index + 1
            }

            else -> {
                itemList.add(index, data)
                index
            }
        }

        proxy?.notifyRangeInserted(insertPosition, 1)
            ?: run { notifyItemInserted(insertPosition) }
    }

    /**
     * startPos is the row count before the append; count includes the re-added footer.
     */
    override fun appendComments(list: ArrayList<Any>?, noMore: Boolean) {
        if (list.isNullOrEmpty()) return

        val startPos = itemCount
        var count = list.size

        itemList.addAll(list)
        // The old footer sits before the new items, so removing the first equal pair moves the
        // footer to the end.
        itemList.remove(footerPlaceholder) // 移除旧 footer
        if (!noMore) {
            itemList += footerPlaceholder
            count++
        }

        proxy?.notifyRangeInserted(startPos, count)
            ?: run { notifyDataSetChanged() }
    }

    /**
     * The proxy's header count, or 0 without a proxy.
     */
    override fun getRemoteCount(): Int {
        return proxy?.headerCount ?: 0
    }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        // Comments map to 2002 and each placeholder Pair to its first value.
        return when (val item = itemList[position]) {
            is CommentBody -> 2002
            is Pair<*, *> -> item.first as Int
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only comment rows carry data to bind; placeholder rows are static.
        if (holder is NewCommentContentViewHolder) {
            holder.bind(itemList[position] as CommentBody)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (context == null) context = parent.context

        return when (viewType) {
            1002 -> NoMoreFooterViewHolder.create(parent)

            2001 -> CommentTitleViewHolder.create(parent)

            2000 -> {
                // Clicking the empty row opens input for a new top-level comment.
                CommentEmptyViewHolder.create(parent, onlyComment).apply {
                    itemView.setOnClickListener { showInput() }
                }
            }

            2002 -> {
                val holder = NewCommentContentViewHolder(
                    ItemCommentContentNewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )

                // Clicking a comment opens input as a reply to it, with the holder so the result
                // is added as its child.
                holder.setOnItemClick {
                    showInput(it, holder)
                }

                // isQuote tells the later delete step whether the body is a reply inside the
                // holder rather than a row of this list.
                holder.setOnMenuAction { body, isQuote ->
                    showDeleteDialog(body, isQuote, holder)
                }

                holder
            }

            else -> {
                ItemDefaultUnknownViewHolder.create(parent)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // controller is lazy, so this creates it if it was never used before calling onDestroy.
        controller.onDestroy()
    }

    // ------------------
    // 评论输入弹窗
    // ------------------
    fun showInput(
        data: CommentBody? = null,
        holder: NewCommentContentViewHolder? = null,
    ) {
        // Nothing opens unless the current activity is a FragmentActivity.
        val activity = ActivityStack.currentActivity()
        if (activity is FragmentActivity) {
            // The same fragment instance is reused; each call replaces its target, source type and
            // callbacks.
            inputFragment.apply {
                // A reply targets the comment's objId; a top-level comment targets contId.
                setData(data?.objId ?: contId, data)
                setSourceType(objectType)
                setCallbacks(
                    onSuccess = {
                        holder
                            ?.addChildComment(it)
                            ?: run {
                                // When the empty row is shown, setList replaces it with a
                                // one-comment list plus footer; otherwise the comment goes to the
                                // top, below any title.
                                if (itemList.contains(emptyPlaceholder) && it != null) {
                                    setList(arrayListOf(it), false)
                                } else {
                                    insertComment(it, 0)
                                }
                            }
                    },
                    onError = {}
                )
            }.show2(activity.supportFragmentManager)
        }
    }

    // ------------------
    // 弹出删除确认
    // ------------------
    private fun showDeleteDialog(
        data: CommentBody,
        isQuote: Boolean,
        holder: NewCommentContentViewHolder,
    ) {
        // Returns early on a fast repeat click for the same comment.
        if (ClickUtils.isFastClick(data)) return

        val dialog = CompatDialog(context, R.style.c)
        dialog.setContentView(R.layout.U)

        dialog.findViewById<View>(R.id.c1)
            ?.setOnClickListener { dialog.dismiss() }

        // This button dismisses the dialog and starts the delete request.
        dialog.findViewById<View>(R.id.Ob)?.setOnClickListener {
            dialog.dismiss()
            reportComment(data, holder, isQuote)
        }

        dialog.show()
    }

    // ------------------
    // 删除评论
    // ------------------
    private fun removeComment(data: CommentBody?) {
        if (data == null) return
        // The index is taken before removal because the notification needs the comment's old
        // position.
        val index = itemList.indexOf(data)
        if (index >= 0) {
            itemList.remove(data)
            // Removing the last comment reports that row to the proxy, then setList rebuilds the
            // list with the empty placeholder.
            if (hasOnlyPlaceholders()) {
                proxy?.notifyRemoved(index)
                setList(arrayListOf(), false)
            } else {
                proxy?.notifyRemoved(index) ?: notifyItemRemoved(index)
            }
        }
    }

    private fun reportComment(
        data: CommentBody,
        holder: NewCommentContentViewHolder,
        isQuote: Boolean,
    ) {
        // The server message is shown whatever the outcome; only on success is the comment
        // removed, from its holder when it is a reply, from this list otherwise.
        controller.deleteComment2(data.commentId) { succ, msg ->
            ToastUtils.show(msg)
            if (succ) {
                if (isQuote) {
                    holder.removeChildComment(data)
                } else {
                    removeComment(data)
                }
            }
        }
    }

    private val controller by lazy {
        CommentController(null)
    }

    private val inputFragment by lazy { CommentInputFragment() }
}
