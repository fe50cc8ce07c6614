/*
 * Shows a full-height, non-draggable bottom sheet for managing home channels: a four-column grid
 * of shown channels and a four-column grid of hidden ones. Both lists are loaded synchronously
 * from NodeRepository. The adapters move channels between the lists through the onItemToHide and
 * onItemToShow callbacks, and reordering works by long-press drag on the shown grid while edit
 * mode is on. Any move, drag or reorder sets the changed flag, so a RefreshChannelEvent is posted
 * when the view is destroyed. Picking a channel posts that NodeBody on EventBus and dismisses the
 * dialog. The NodeBody argument must be supplied through newInstance, because onAttach throws
 * without it.
 */
package cn.daltefen.shrd.ui.main.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import cn.bratetia.recyclerview.adapter.decoration.GridDecoration
import cn.daltefen.android.fragment.CompatBottomSheetDialog
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.DialogHomeChannelBinding
import cn.daltefen.shrd.event.RefreshChannelEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.runBlocking
import app.log.AppLogger
import screen.ScreenUtils

class DialogHomeChannel : CompatBottomSheetDialog<DialogHomeChannelBinding>() {
    companion object {
        /**
         * Stores the required NodeBody under key_source, which onAttach reads back.
         */
        fun newInstance(body: NodeBody) = DialogHomeChannel().apply {
            val bundle = Bundle()
            bundle.putParcelable("key_source", body)
            this.arguments = bundle
        }
    }

    /**
     * Assigned in onAttach, which runs before dispatchViewCreated first touches the lazy
     * showAdapter that needs it.
     */
    private lateinit var body: NodeBody

    /**
     * 原则上频道有修改才做刷新，检测是否改动，用这个值来记忆
     */
    private var changed = false

    /**
     * Captured in onStart after layout; sheetCallback dereferences it with !!, which works because
     * the callback is registered on this same behavior.
     */
    private var behavior: BottomSheetBehavior<*>? = null

    /**
     * 加入隐藏频道并保存排序的回调
     */
    private val onItemToHide: (NodeBody) -> Unit = {
        changed = true
        hideAdapter.addNode(it)
        runBlocking {
            // Hiding a channel persists both lists at once, whereas showing one (onItemToShow)
            // only marks changed and is persisted through btnSave.
            viewModel.saveNodeSequence(showAdapter.items, hideAdapter.items)
        }
        binding?.mGroup?.isGone = hideAdapter.itemCount == 0
    }

    /**
     * Recomputing the group visibility keeps the hidden-channel section collapsed once its list is
     * empty.
     */
    private val onItemToShow: (NodeBody) -> Unit = {
        changed = true
        showAdapter.addNode(it)
        binding?.mGroup?.isGone = hideAdapter.itemCount == 0
    }

    /**
     * 关闭窗口，全局切换频道
     */
    private val onChannelSelected: (NodeBody) -> Unit = {
        dismissAllowingStateLoss()
        EventBus.getDefault().post(it)
    }

    /**
     * 拖动排序时移动已显示的频道
     */
    private val touchCallback = ItemTouchCallBack(object : ItemTouchCallBack.OnMoveListener {
        // Only shown channels can be reordered, because itemTouchHelper is attached to
        // showRecyclerView alone.
        override fun onMove(fromPosition: Int, toPosition: Int) {
            changed = true
            showAdapter.moveNode(fromPosition, toPosition)
        }
    })

    /**
     * Dragging is gated by touchCallback.longPressDragEnabled, which the edit button turns on and
     * the save button turns off.
     */
    private val itemTouchHelper = ItemTouchHelper(touchCallback)

    /**
     * Lazy creation defers requireContext until the fragment is attached.
     */
    private val viewModel: NodeRepository by lazy {
        NodeRepository(requireContext(), lifecycleScope)
    }

    /**
     * Starts empty; dispatchViewCreated fills items before setting the adapter, so no notify call
     * is needed.
     */
    private val showAdapter: ShowChannelAdapter by lazy {
        ShowChannelAdapter(mutableListOf(), body, false, onItemToHide, onChannelSelected)
    }

    private val hideAdapter: HideChannelAdapter by lazy {
        HideChannelAdapter(mutableListOf(), onItemToShow)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when the dialog was built without the key_source argument.
        body = arguments?.getParcelable<NodeBody>("key_source")
            ?: throw IllegalArgumentException("IllegalArgumentException, key_source value is null")
    }

    override fun getBindingClass(): Class<DialogHomeChannelBinding> {
        return DialogHomeChannelBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.f0
    }

    /**
     * Runs for every way of closing: the close button, channel selection and the sheet reaching
     * the hidden state.
     */
    override fun onDestroyView() {
        if (changed) {
            // 有修改才刷新
            EventBus.getDefault().post(RefreshChannelEvent())
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Makes the sheet container fill the window height; the !! requires the Material
            // dialog layout to contain design_bottom_sheet.
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!.layoutParams.height =
                ViewGroup.LayoutParams.MATCH_PARENT
        }
        val contentView = view!!
        // Posting waits until the content view sits inside the sheet container, whose
        // CoordinatorLayout params carry the behavior.
        contentView.post {
            val psView = contentView.parent as View
            // peekHeight below is screen height minus a dimension offset, for example 2000 px
            // minus 120 px gives 1880 px.
            behavior = (psView.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>?
            behavior?.apply {
                setBottomSheetCallback(sheetCallback)
                // 禁止拖拽
                isDraggable = false
                // 限制 BottomSheetDialog 窗口高度
                peekHeight =
                    ScreenUtils.getScreenHeight(requireContext()) - resources.getDimensionPixelOffset(R.dimen.g)
            }

            // 父 view 的背景色
            psView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.j, null))
        }
    }

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return

        binding.showRecyclerView.apply {
            // spanCount repeats the 4 columns for GridDecoration, so both values must change
            // together.
            layoutManager = GridLayoutManager(requireContext(), 4)
            val spanCount = 4
            // 22 dp horizontal and 9 dp vertical gaps are converted to pixels for the device
            // density.
            val horizontalSpaceWidth = ScreenUtils.dpToPx(22f, requireContext())
            val verticalSpaceWidth = ScreenUtils.dpToPx(9f, requireContext())
            addItemDecoration(
                GridDecoration(
                    this@DialogHomeChannel.requireContext(),
                    spanCount,
                    horizontalSpaceWidth,
                    verticalSpaceWidth
                )
            )
        }
        // true selects the shown channels; runBlocking blocks the calling thread until the
        // repository returns them.
        val subscribe = runBlocking { viewModel.loadNodeBodies(true) }
        showAdapter.items.addAll(subscribe)
        binding.showRecyclerView.adapter = showAdapter

        binding.hideRecyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            val spanCount = 4
            val horizontalSpaceWidth = ScreenUtils.dpToPx(22f, requireContext())
            val verticalSpaceWidth = ScreenUtils.dpToPx(9f, requireContext())
            addItemDecoration(
                GridDecoration(
                    requireContext(),
                    spanCount,
                    horizontalSpaceWidth,
                    verticalSpaceWidth
                )
            )
        }
        // 》》》》》》》》》》隐藏的 recyclerView《《《《《《《《《《《《
        val unsubscribe = runBlocking { viewModel.loadNodeBodies(false) }
        // false selects the hidden channels, loaded the same blocking way.
        hideAdapter.items.addAll(unsubscribe)
        binding.hideRecyclerView.adapter = hideAdapter
        // 》》》》》》》》》》按钮点击《《《《《《《《《《《《
        binding.close.setOnClickListener { dismissAllowingStateLoss() }
        itemTouchHelper.attachToRecyclerView(binding.showRecyclerView)
        binding.btnSave.setOnClickListener {
            runBlocking {
                // Passes a snapshot of the shown order, while the hidden list is passed as the
                // live adapter list.
                viewModel.saveNodeSequence(showAdapter.items.toList(), hideAdapter.items)
            }
            binding.myDesc.text = "点击进入频道"
            binding.btnSave.isGone = true
            // 关闭拖动排序
            touchCallback.longPressDragEnabled = false
            // Leaves edit mode: the hint text is reset, the save button is hidden and dragging is
            // disabled.
            showAdapter.editing = false
        }
        binding.btnEdit.setOnClickListener {
            binding.btnSave.isVisible = true
            // 开启拖动排序
            touchCallback.longPressDragEnabled = true
            binding.myDesc.text = "长按拖动进行排序"
            // Enters edit mode, enabling drag and setting the adapter's editing flag.
            showAdapter.editing = true
        }
        // Sets the initial visibility of the hidden-channel group.
        binding.mGroup.isGone = hideAdapter.itemCount == 0
    }

    /**
     * 拖动时退回折叠状态，隐藏时关闭对话框
     */
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> {
                    // A drag attempt snaps the sheet back to collapsed, keeping it at its peek
                    // height along with isDraggable = false.
                    behavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Dismissing from the hidden state still goes through onDestroyView, so the
                    // refresh event is posted when changed is set.
                    dismiss()
                }
            }
            AppLogger.debug("BottomSheetBehavior.STATE_DRAGGING：" + BottomSheetBehavior.STATE_DRAGGING)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Logs the slide offset for debugging only.
            AppLogger.debug("slideOffset：$slideOffset")
        }
    }
}
