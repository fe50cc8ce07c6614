/*
 * Shows the channel section screen: the presenter loads all nodes, one grid shows them and a
 * second grid shows what NodeCache filtering leaves over, and the two adapters are bound to each
 * other after each load. The action button toggles an edit mode, and drag reordering of the top
 * grid is enabled only while that mode is on. Leaving edit mode posts the top grid's node IDs, in
 * order, as a sticky cache event. Tapping a node outside edit mode posts a sticky node event and
 * closes the screen. EventBus registration in onAfterCreated is paired with unregistration in
 * onDestroy.
 */
package cn.daltefen.shrd.ui.post.section

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.android.activity.CompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.AllNodes
import cn.daltefen.shrd.bean.NodeObject
import cn.daltefen.shrd.bean.parse.CacheInfo
import cn.daltefen.shrd.databinding.FragmentSectionBinding
import cn.daltefen.shrd.ui.base.FixItemDragAndSwipeCallback
import cn.daltefen.shrd.ui.post.section.adapter.SectionAllNodeAdapter
import cn.daltefen.shrd.ui.post.section.adapter.SectionMoreNodeAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemDragListener
import event.AppEvents
import event.AttentionPositionEvent
import event.LocationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.nodecache.ChannelNodeCache
import app.nodecache.NodeCache
import click.ClickUtils
import java.util.ArrayList
import com.gyf.immersionbar.ImmersionBar

/**
 * 所有栏目页面
 *
 */
class SectionActivity : CompatActivity<FragmentSectionBinding>() {
    // 频道ID
    private var nodeId: String? = null

    /**
     * Adapter for the top grid; it also drives the drag listener, edit state and selection.
     */
    private var allNodeAdapter: SectionAllNodeAdapter? = null

    private var moreNodeAdapter: SectionMoreNodeAdapter? = null

    /**
     * Changed only in clickAction; while true, item taps are ignored and dragging is on.
     */
    private var isEditing = false

    /**
     * Node list from the last successful load; onItemDragEnd uses it to seed ChannelNodeCache when
     * that cache has no info yet.
     */
    private var nodeList: ArrayList<NodeObject>? = null

    private var dragCallback: FixItemDragAndSwipeCallback? = null

    /**
     * Kept so setDragEnabled can detach the previous helper before attaching a new one, leaving
     * one helper on the grid.
     */
    private var touchHelper: ItemTouchHelper? = null

    private val presenter: SectionPresenter by lazy {
        SectionPresenter(lifecycle)
    }

    /**
     * Refilled by saveCaches after each load; clickAction builds its own CacheInfo instead of
     * using this one.
     */
    private val cacheInfo = CacheInfo()

    override fun getGenericClass(): Class<FragmentSectionBinding> =
        FragmentSectionBinding::class.java

    override fun getLayoutResId(): Int = R.layout.fragment_section

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        // Read before loadData so setSelectedNodeId receives it once data arrives.
        nodeId = intent.getStringExtra("key_node_id")
        // Registering can deliver sticky events at once, before initViews; handleLocationUpdate's
        // null check on allNodeAdapter skips the adapter then, but the event is still removed.
        EventBus.getDefault().register(this)
        initViews()
        loadData()

        ImmersionBar.with(this)
            .titleBar(binding!!.rlToolbar)
            .statusBarDarkFont(true)
            .init()
    }

    private fun initViews() {
        // All three retry paths on the state layout simply reload.
        binding!!.stateSwitchLayout.apply {
            setErrorClickListener(::onErrorClick)
            setEmptyClickListener(::onEmptyClick)
            setSvrMsgClickListener(::onSvrMsgClick)
        }
        binding!!.fsBack.setOnClickListener(::onBackClick)
        binding!!.actionTv.setOnClickListener(::onActionClick)
        binding!!.recyclerView.layoutManager = GridLayoutManager(this@SectionActivity, 4)
        allNodeAdapter = SectionAllNodeAdapter().apply {
            bindToRecyclerView(binding!!.recyclerView)
            setOnNodeClickListener(::onItemClick)
        }
        // Start outside edit mode; this still attaches an ItemTouchHelper, with dragging turned
        // off.
        setDragEnabled(false)
        binding!!.moreRecyclerView.layoutManager = GridLayoutManager(this@SectionActivity, 4)
        moreNodeAdapter = SectionMoreNodeAdapter().apply {
            bindToRecyclerView(binding!!.moreRecyclerView)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onActionClick(view: View) {
        clickAction()
    }

    private fun onErrorClick(view: View) {
        loadData()
    }

    private fun onEmptyClick(view: View) {
        loadData()
    }

    private fun onSvrMsgClick(view: View) {
        loadData()
    }

    private fun onItemClick(v: View) {
        if (isEditing) {
            return
        }
        // The view tag must hold a NodeObject, or the cast throws; posting sticky lets a
        // subscriber registered later still receive the node ID.
        EventBus.getDefault().postSticky(AppEvents().createNodeEvent((v.tag as NodeObject).nodeId))
        onBackPressed()

    }

    fun clickAction() {
        // Taps that ClickUtils counts as too fast under the R.id.i key are dropped.
        if (ClickUtils.isFastClick(R.id.i)) {
            return
        }
        if (isEditing) {
            isEditing = false
            binding!!.actionTv.text = getString(R.string.f0)
            binding!!.actionTv.setBackgroundResource(R.drawable.m1)
            binding!!.actionTv.setTextColor(ContextCompat.getColor(this, R.color.t))
            binding!!.remarkTv.text = getString(R.string.G2)
            // Collects IDs from the adapter's current data, so the order after any drags is what
            // gets posted.
            val cacheInfo = CacheInfo()
            cacheInfo.caches.clear()
            allNodeAdapter!!.data.forEach {
                cacheInfo.caches.add(it.nodeId)
            }
            EventBus.getDefault().postSticky(AppEvents().createCacheEvent(cacheInfo))
        } else {
            isEditing = true
            binding!!.actionTv.text = getString(R.string.R)
            binding!!.actionTv.setBackgroundResource(R.drawable.l1)
            binding!!.actionTv.setTextColor(ContextCompat.getColor(this, R.color.u))
            binding!!.remarkTv.text = getString(R.string.H2)
        }
        // Runs after the flag flips, so the drag state always matches the new mode.
        setDragEnabled(isEditing)
        allNodeAdapter!!.setEditing(isEditing)
    }


    private fun saveCaches(info: CacheInfo) {
        allNodeAdapter?.let { adapter ->
            info.caches.clear()
            adapter.data.forEach { info.caches.add(it.nodeId) }
        }
    }

    private fun setDragEnabled(enable: Boolean) {
        // A new listener is built on each call; it is attached only when enable is true.
        val itemDragListener = object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val longClickView =
                    (viewHolder as BaseViewHolder).getView<View>(R.id.f6)
                val params = longClickView.layoutParams as LinearLayout.LayoutParams
                // Moves the item while keeping its total margin: with R.dimen.e at 10px, top is
                // 10*2*0.8=16 and bottom 10*2*0.2=4, which add up to the resting 10+10. Left and
                // right split 2*f as 70/30 the same way.
                params.topMargin = (resources.getDimensionPixelSize(R.dimen.e) * 2 * 0.8f)
                    .toInt()
                params.bottomMargin = (resources
                    .getDimensionPixelSize(R.dimen.e) * 2 * 0.2f).toInt()
                params.leftMargin = (resources
                    .getDimensionPixelSize(R.dimen.f) * 2 * 0.7f).toInt()
                params.rightMargin = (resources
                    .getDimensionPixelSize(R.dimen.f) * 2 * 0.3f).toInt()
                longClickView.requestLayout()
                allNodeAdapter!!.setDragging(true)
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // Seeds ChannelNodeCache with the loaded order only when it has no info yet and a
                // load has completed.
                if (ChannelNodeCache.getCacheInfo() == null && nodeList != null) {
                    val cacheInfo = CacheInfo()
                    nodeList!!.forEach {
                        cacheInfo.caches.add(it.nodeId)
                    }
                    ChannelNodeCache.saveCache(cacheInfo)
                }
                val longClickView = (viewHolder as BaseViewHolder).getView<View>(R.id.f6)
                val params = longClickView.layoutParams as LinearLayout.LayoutParams
                // Restores equal margins on each side, undoing the drag-start offsets.
                params.topMargin = resources.getDimensionPixelSize(R.dimen.e)
                params.bottomMargin = params.topMargin
                params.leftMargin = resources.getDimensionPixelSize(R.dimen.f)
                params.rightMargin = params.leftMargin
                longClickView.requestLayout()
                // finishDrag comes before setDragging(false).
                allNodeAdapter!!.finishDrag()
                allNodeAdapter!!.setDragging(false)
            }
        }
        // Detaching first keeps a helper from an earlier call from still handling touches.
        touchHelper?.attachToRecyclerView(null)
        dragCallback = FixItemDragAndSwipeCallback(allNodeAdapter)
        dragCallback!!.setFlags(0)
        val itemTouchHelper = ItemTouchHelper(dragCallback!!)
        itemTouchHelper.attachToRecyclerView(binding!!.recyclerView)
        touchHelper = itemTouchHelper
        if (enable) {
            // Drag starts from the R.id.e6 view; the listener adjusts margins and the drag flag at
            // start and end.
            allNodeAdapter!!.enableDragItem(itemTouchHelper, R.id.e6, true)
            allNodeAdapter!!.setOnItemDragListener(itemDragListener)
        } else {
            allNodeAdapter!!.disableDragItem()
            allNodeAdapter!!.setOnItemDragListener(null)
        }
    }

    private fun loadData() {

        // The state code goes to the state layout; only state 5 also shows the throwable's message
        // when one is given.
        presenter.loadSection(switchState = { state, t ->
            binding!!.stateSwitchLayout.q(state)
            if (state == 5) {
                t?.let {
                    binding!!.stateSwitchLayout.setSvrMsgContent(it.message)
                }
            }
        }, showAllNodes = {
            it.nodeList = it.data?.list
            nodeList = it.data.list
            // 我关注的频道中的频道与更多频道中的频道比较，需要排除相同的
            showMoreNodes(it)
            allNodeAdapter!!.bindMoreLayout(binding!!.moreLl)
            allNodeAdapter!!.setAllNodes(it)
            allNodeAdapter!!.bindMoreNodeAdapter(moreNodeAdapter, it.nodeList)
            allNodeAdapter!!.setSelectedNodeId(nodeId)
            //缓存当前AllNodes
            saveCaches(cacheInfo)
        })

    }

    private fun showMoreNodes(nodesInfo: AllNodes) {
        val moreNodes =
            NodeCache.filterCachedNodes(nodesInfo.nodeList, NodeCache.getCacheInfo())
        moreNodeAdapter!!.setMoreLayout(binding!!.moreLl)
        moreNodeAdapter!!.bindAllNodeAdapter(allNodeAdapter, nodesInfo.nodeList)
        // A null or empty result hides the whole more section.
        if (moreNodes != null && moreNodes.isNotEmpty()) {
            binding!!.moreLl.visibility = View.VISIBLE
            val tpNodesInfo = AllNodes()
            tpNodesInfo.nodeList = moreNodes as ArrayList<NodeObject>
            moreNodeAdapter!!.setMoreNodes(tpNodesInfo)
        } else {
            binding!!.moreLl.visibility = View.GONE
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleLocationUpdate(event: LocationEvent?) {
        // Removing the sticky event keeps it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event)
        allNodeAdapter?.onLocationUpdated()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onChangeAttentionPositionEvent(event: AttentionPositionEvent) {
        throw NullPointerException()
    }

    @Subscribe
    fun onHomeTabSwitchEvent(event: AppEvents.HomeTab) {
        allNodeAdapter?.let {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    @Subscribe
    fun onSectionAttentionEvent(event: AppEvents.SectionAttention) {
        val fsOrderTip = binding!!.fsOrderTip
        throw NullPointerException()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onAfterCreated.
        EventBus.getDefault().unregister(this)
    }
}
