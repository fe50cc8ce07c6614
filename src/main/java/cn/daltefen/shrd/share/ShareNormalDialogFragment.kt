/*
 * Shows a bottom-sheet share dialog with a four-column grid of share icons and a cancel button,
 * with clicks handled by a ShareHelper that uses this fragment as its ShareComponentProvider. In
 * onStart the sheet container is set to wrap its content. A posted call then finds the sheet's
 * BottomSheetBehavior, registers the callback, turns off dragging and sets the peek height to the
 * screen height. The share bodies come from a ShareBuilder that is set only through newInstance.
 */
package cn.daltefen.shrd.share

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.daltefen.shrd.databinding.DialogFragmentShareNoramlBinding
import cn.daltefen.shrd.share.adapter.ShareIconAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.data.DetailInfo
import app.data.DetailInfoCopy
import app.data.StringHolder
import app.data.TextHolder
import app.data.ValueHolder
import app.log.AppLogger
import screen.dpToPx
import screen.getScreenHeight

/**
 * 分享(普通样式)
 */
@Suppress("SpellCheckingInspection")
class ShareNormalDialogFragment : BottomSheetDialogFragment(), ShareComponentProvider {

    private lateinit var binding: DialogFragmentShareNoramlBinding

    /**
     * Assigned only once setupBottomSheet has run, and the callback dereferences it with !!.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // A drag is pushed back to collapsed, and a hidden state dismisses the dialog.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> {
                    behavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    dismiss()
                }
            }
            AppLogger.debug("BottomSheetBehavior.STATE_DRAGGING：1")
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            AppLogger.debug("slideOffset：$slideOffset")
        }
    }

    private var presenter: ShareHelper? = null

    companion object {
        fun newInstance(shareBuilder: ShareBuilder): ShareNormalDialogFragment {
            val dialogFragment = ShareNormalDialogFragment()
            dialogFragment.shareBuilder = shareBuilder
            return dialogFragment
        }
    }

    private fun setupBottomSheet(foregroundView: View) {
        // The fragment's root is placed inside the bottom-sheet container, whose CoordinatorLayout
        // params hold the behavior; the casts throw if that layout differs.
        val backgroundView = foregroundView.parent as View
        val params = backgroundView.layoutParams as CoordinatorLayout.LayoutParams
        behavior = params.behavior as BottomSheetBehavior<*>?
        behavior?.run {
            setBottomSheetCallback(bottomSheetCallback)
            // Dragging is switched off, so the sheet is closed through the cancel button or the
            // helper's dismiss callback.
            isDraggable = false
            // A peek height equal to the screen height lets the collapsed state show the whole
            // wrapped content.
            peekHeight = requireContext().getScreenHeight()
        }
        // Clearing the container's color leaves only the fragment layout's own background visible.
        backgroundView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentShareNoramlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // The Material bottom-sheet container must exist, or the !! that follows throws.
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            val layoutParams = bottomSheet!!.layoutParams
            // Wrap-content height makes the sheet only as tall as the share grid and the cancel
            // button.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // The view exists in onStart because onCreateView always returns one. Posting defers setup
        // until the view is attached to its parent.
        val view = view!!
        view.post { setupBottomSheet(view) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvShareIcon.run {
            // Four columns, so icons fill rows of four.
            layoutManager = GridLayoutManager(this@ShareNormalDialogFragment.context, 4)
            val shareIconAdapter = ShareIconAdapter(ShareIcons.INSTANCE.getShareIcons(), true)
            adapter = shareIconAdapter
            // Horizontal mode adds 16dp below every icon and no side spacing.
            addItemDecoration(
                ShareLinearDecoration(
                    dpToPx(16f, requireContext()),
                    StaggeredGridLayoutManager.HORIZONTAL
                )
            )
            // Built inside run so it gets the same icon adapter that is attached to the grid; the
            // lambda lets the helper close the dialog.
            presenter = ShareHelper(
                shareIconAdapter, this@ShareNormalDialogFragment
            ) { dismiss() }
        }

        binding.mShareBtnCancel.setOnClickListener { onCancelClick(it) }

    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Set only by newInstance; without it every provider accessor below returns null.
     */
    private var shareBuilder: ShareBuilder? = null

    /**
     * Same forwarding as the card dialog: api to sina, tracker to qq, config to wechat, callback
     * to like, image loader to save.
     */
    override fun getShareApi(): ValueHolder? =
        shareBuilder?.getSinaBody()
    override fun getShareTracker(): DetailInfo? =
        shareBuilder?.getQqBody()
    override fun getShareConfig(): DetailInfoCopy? =
        shareBuilder?.getWechatBody()
    override fun getShareCallback(): StringHolder? =
        shareBuilder?.getLikeBody()
    override fun getImageLoader(): TextHolder? =
        shareBuilder?.getSaveBody()

}
