/*
 * Renders a card as a paged banner of its child cards, with a rectangle indicator and optional
 * auto-looping. bindData replaces the banner's data only on refresh or when the child list
 * changed, and it stops and restarts the loop around that update. Dragging a page turns looping
 * off both on the banner and in the bound card's isAutoLooper flag, so later binds keep it off.
 * Child clicks are reported as forward events carrying the child's content id.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.collection.ArrayMap
import androidx.viewpager.widget.ViewPager
import cn.bratetia.android.library.banner2.indicator.RectangleIndicator
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard108Binding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.Card108Adapter
import com.google.common.collect.Lists
import dimen.DimenUtils
import spacing.ViewSpacingUtils
import tracker.ClickTracker

class Card108ViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard108Binding, CardBody>(itemView) {

    private val adapter: Card108Adapter = Card108Adapter(Lists.newArrayList<CardBody>())

    init {
        ViewSpacingUtils.setLeftPadding(
            itemView,
            DimenUtils.dpToPx(15f, itemView.context)
        )
        ViewSpacingUtils.setRightPadding(
            itemView,
            DimenUtils.dpToPx(15f, itemView.context)
        )

        adapter.setOnItemClickListener { body, position ->
            reportForward(body, position)
        }
        binding?.let {
            it.banner2.setAdapter(adapter)
            it.banner2.setIndicator(RectangleIndicator(itemView.context))
            it.banner2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {}

                override fun onPageScrollStateChanged(state: Int) {
                    // 手指按住按钮滑动，停止自动循环播放
                    if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                        data?.let {
                            // The flag must be stored on the card because bindData re-applies
                            // isAutoLooper on every bind, and without it a rebind would turn
                            // looping back on.
                            it.isAutoLooper = false
                        }
                        it.banner2.setAutoLoop(false)
                    }
                }
            })
        }
    }

    override fun bindData(pos: CardBody?, position: Int) {
        super.bindData(pos, position)

        if (pos == null) return

        binding?.let {

            // Looping is paused while data is replaced, and it is paused or restarted only when
            // the adapter's getRealCount() exceeds 1.
            if (adapter.getRealCount() > 1) {
                it.banner2.stop()
            }

            if (pos.isRefresh) {
                // A refresh resets the start position to 1 and clears isRefresh, so the next bind
                // of the same card takes the change-check path instead of resetting again.
                it.banner2.setStartPosition(1)
                pos.isRefresh = false
                it.banner2.setData(pos.childList ?: Lists.newArrayList<CardBody>())
            } else {
                val listData = pos.childList ?: Lists.newArrayList<CardBody>()
                // Without a refresh, data is replaced only when the adapter reports that the list
                // differs, so rebinding an unchanged card leaves the banner's data untouched.
                if (adapter.isListChanged(listData)) {
                    it.banner2.setData(listData)
                }
            }
            it.banner2.setAutoLoop(pos.isAutoLooper)

            if (adapter.getRealCount() > 1) {
                it.banner2.start()
            }
        }
    }

    override fun getBindingClass(): Class<*> = ItemCard108Binding::class.java

    companion object {
        private fun reportForward(
            body: CardBody?,
            position: Int
        ) {
            body?.let {
                val forwardType = it.getForwardType()
                // Only the content id is attached as an extra, and a null body reports nothing.
                val extraParams: MutableMap<String, Any?> = ArrayMap()
                extraParams["key_cont_id"] = it.getContId()
                ClickTracker.trackForward(forwardType, extraParams)
            }
        }
    }
}
