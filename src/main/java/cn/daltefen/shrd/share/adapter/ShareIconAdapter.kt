/*
 * Lists a fixed set of share icons with their titles. A row tap goes to shareListener, which
 * ShareHelper assigns in its init. When isFull is true, each row is stretched to the parent's
 * width.
 */
package cn.daltefen.shrd.share.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.databinding.LayoutShareIconTitleBinding
import cn.daltefen.shrd.share.body.ShareIconBody

class ShareIconAdapter(
    private val itemList: List<ShareIconBody>,
    private val isFull: Boolean = false
) : RecyclerView.Adapter<ShareIconAdapter.ShareIconViewHolder>() {

    /**
     * Taps made while this is still null are dropped silently.
     */
    var shareListener: ShareIconListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareIconViewHolder {
        val binding =
            LayoutShareIconTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (isFull) {
            // Inflating with the parent and attachToRoot false gives the root parent-generated
            // layout params, so these params are non-null and can be edited.
            binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return ShareIconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShareIconViewHolder, position: Int) {
        holder.bind(itemList[position], position)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ShareIconViewHolder(private val binding: LayoutShareIconTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Body and position are cached in bind so the click listener, set only once, reports the
         * row currently shown. Before the first bind, body is null and clicks do nothing.
         */
        private var body: ShareIconBody? = null
        private var position = 0

        init {
            /*挂载item点击事件*/
            itemView.setOnClickListener {
                onItemClick()
            }
        }

        private fun onItemClick() {
            body?.let {
                shareListener?.onItemClick(it, position)
            }
        }

        fun bind(body: ShareIconBody, position: Int) {
            this.body = body
            this.position = position
            /*设置分享图标*/
            binding.ivShareIcon.setImageResource(body.iconRes)
            /*设置标题*/
            binding.tvShareTitle.text = body.title
        }
    }

    /**
     * The position passed here is the one captured at the last bind, not a fresh adapter position.
     */
    interface ShareIconListener {

        /***
         * 分享item点击监听
         * @param shareIconBody 分享项
         * @param position      当前item位置
         */
        fun onItemClick(shareIconBody: ShareIconBody, position: Int)
    }

}
