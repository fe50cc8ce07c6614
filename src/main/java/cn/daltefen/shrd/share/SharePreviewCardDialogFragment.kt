/*
 * Shows a full-height bottom sheet with a preview image and a horizontal row of share icons, fed
 * by a ShareBuilder passed in through create() or setBuilder(). The ShareComponentProvider getters
 * hand the builder's bodies to ShareHelper, which gets this fragment together with the icon
 * adapter. Every tap outside the icons is routed to the cancel button, so one rule decides whether
 * the sheet closes. onStart makes the sheet fill the screen, then posts setupBottomSheet so it
 * runs only after the view is attached to its sheet container.
 */
package cn.daltefen.shrd.share

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.databinding.DialogFragmentSharePreviewCardBinding
import cn.daltefen.shrd.share.adapter.ShareIconAdapter
import cn.daltefen.shrd.share.listener.ShareSheetListener
import app.data.DetailInfo
import app.data.DetailInfoCopy
import app.data.StringHolder
import app.data.TextHolder
import app.data.ValueHolder
import callback.ShareConsumer
import image.ImageLoader
import app.imagerequest.ImageRequestOptions
import app.log.AppLogger
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import screen.ScreenUtils

class SharePreviewCardDialogFragment : BottomSheetDialogFragment(), ShareComponentProvider {
    private lateinit var binding: DialogFragmentSharePreviewCardBinding
    private var iconController: ShareHelper? = null
    private var clickListener: ShareSheetListener? = null

    private var shareBuilder: ShareBuilder? = null
    /**
     * Private because create() sets it before any view exists; until a builder is set, every
     * provider getter returns null.
     */
    private fun setShareBuilder(shareBuilder: ShareBuilder) {
        this.shareBuilder = shareBuilder
    }

    private var behavior: BottomSheetBehavior<*>? = null


    companion object {
        fun create(shareBuilder: ShareBuilder): SharePreviewCardDialogFragment {
            return SharePreviewCardDialogFragment().apply {
                setShareBuilder(shareBuilder)
            }
        }
    }


    /**
     * The getter names do not match the builder fields they read, so this one returns the like
     * body, and the getters below return the sina, save, wechat and qq bodies in turn.
     */
    override fun getShareCallback(): StringHolder? {
        return shareBuilder?.getLikeBody()
    }

    override fun getShareApi(): ValueHolder? {
        return shareBuilder?.getSinaBody()
    }

    override fun getImageLoader(): TextHolder? {
        return shareBuilder?.getSaveBody()
    }

    override fun getShareConfig(): DetailInfoCopy? {
        return shareBuilder?.getWechatBody()
    }

    override fun getShareTracker(): DetailInfo? {
        return shareBuilder?.getQqBody()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentSharePreviewCardBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mShareBtnCancel.setOnClickListener {
            // By the Elvis rule, dismiss() runs only when clickListener is null or its call
            // evaluates to null; otherwise closing is left to the listener.
            clickListener?.onSheetShown(this, binding.mShareBtnCancel) ?: dismiss()
        }

        // Each surrounding view, and the preview image too, forwards to the cancel button, so a
        // tap anywhere off the icons is handled the same way.
        binding.mLayoutContainer.setOnClickListener {
            binding.mShareBtnCancel.callOnClick()
        }
        binding.mViewBottom.setOnClickListener {
            binding.mShareBtnCancel.callOnClick()
        }
        binding.mViewTop.setOnClickListener {
            binding.mShareBtnCancel.callOnClick()
        }
        binding.mViewStart.setOnClickListener {
            binding.mShareBtnCancel.callOnClick()
        }
        binding.mViewEnd.setOnClickListener {
            binding.mShareBtnCancel.callOnClick()
        }
        binding.llContainer.setOnClickListener {
            binding.mShareBtnCancel.callOnClick()
        }
        binding.mImgPreview.setOnClickListener {
            binding.mShareBtnCancel.callOnClick()
        }
        // An empty or null URL skips loading. Memory and disk caching are both off, so the same
        // URL is fetched again each time. The loading indicator is hidden as soon as the request
        // is issued, not when the image arrives.
        shareBuilder?.getImageUrl()?.takeIf { it.isNotEmpty() }?.let { imageUrl ->
            ImageLoader.getInstance().load(
                imageUrl ?: "", binding.mImgPreview, ImageRequestOptions().apply {
                    skipMemoryCache(true)
                    diskCacheStrategy(DiskCacheStrategy.NONE)
                })
            binding.ivLoading.isVisible = false

        }

        // 设置RecyclerView
        binding.rvShareIcon.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )


        // 配置图标数据
        val icons = ShareIcons.INSTANCE.getShareIconsWithLocal()

        // 初始化适配器
        val adapter = ShareIconAdapter(icons)


        binding.rvShareIcon.adapter = adapter
        // 设置水平间距
        binding.rvShareIcon.addItemDecoration(
            ShareLinearDecoration(ScreenUtils.dpToPx(30f, requireContext()))
        )


        // 绑定控制器

        iconController =
            ShareHelper(adapter, this, object : ShareConsumer {
                // Once an icon's share is consumed, the same listener-or-dismiss rule as the
                // cancel button applies.
                override fun consume() {
                    clickListener?.onSheetShown(this@SharePreviewCardDialogFragment, binding.rvShareIcon) ?: dismiss()
                }
            })

    }


    // BottomSheetBehavior的回调：拖动时收起，隐藏时关闭弹窗
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Dragging is snapped back to collapsed, and hiding closes the dialog. behavior!! holds
        // because this callback is registered only inside the non-null behavior block in
        // setupBottomSheet.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> {
                    behavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    dismiss()
                }
            }
            AppLogger.debug("BottomSheetBehavior.STATE_DRAGGING：${BottomSheetBehavior.STATE_DRAGGING}")

        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            AppLogger.debug("slideOffset：$slideOffset")
        }
    }

    override fun onStart() {
        super.onStart()
        // 底部弹窗高度撑满
        dialog?.let {
            // The sheet container is stretched to match parent, and !! throws if the dialog has no
            // view with this id.
            it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!.layoutParams.height =
                ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The view exists by onStart. Posting waits for layout, so view.parent is the sheet
        // container when setupBottomSheet runs.
        val rootView = view!!
        rootView.post { setupBottomSheet(rootView) }
    }

    private fun setupBottomSheet(view: View) {
        // The cast throws if the parent's layout params are not CoordinatorLayout params.
        val parent = view.parent as View

        behavior =
            (parent.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>?
        behavior?.apply {
            setBottomSheetCallback(bottomSheetCallback)
            isDraggable = false
            // With a peek height equal to the screen height, the collapsed state already shows the
            // whole sheet.
            peekHeight = ScreenUtils.getScreenHeight(requireContext())
        }
        parent.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * This reads binding, so calling it before onCreateView throws for an uninitialized lateinit.
     * Unlike onViewCreated, it also issues a load when the URL is missing or empty.
     */
    fun setBuilder(builder: ShareBuilder) {
        shareBuilder = builder
        ImageLoader.getInstance().load(
            shareBuilder?.getImageUrl() ?: "", binding.mImgPreview, ImageRequestOptions().apply {
                skipMemoryCache(true)
                diskCacheStrategy(DiskCacheStrategy.NONE)
            })
        binding.ivLoading.isVisible = false
    }


    fun setClickListener(listener: ShareSheetListener) {
        this.clickListener = listener

    }

    fun getClickListener(): ShareSheetListener? {
        return clickListener

    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener hears about the dismissal only once the fragment itself is destroyed.
        clickListener?.onDismiss()
    }


}
