/*
 * Shows a bottom-sheet share dialog with two horizontal rows: share icons driven by a ShareHelper,
 * and a card list whose ShareAdapter is built lazily from the held ShareBuilder. The ShareBuilder
 * comes from newInstance or bindShareBuilder and must be in place before the card adapter is first
 * touched, because the lazy block reads its layout type only once. The fragment also serves as the
 * ShareComponentProvider, handing the builder's bodies to ShareHelper. Picking a card builds a
 * fresh ShareBuilder from the current bodies with the card's string written into them, shows the
 * fragment that builder creates, and dismisses this one.
 */
package cn.daltefen.shrd.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bratetia.recyclerview.adapter.decoration.LinearDecoration
import cn.daltefen.shrd.databinding.DialogFragmentShareMoreCardBinding
import cn.daltefen.shrd.share.adapter.ShareAdapter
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
import helper.MarginDecorationHelper

/**
 * 分享(更多样式)
 */
@Suppress("SpellCheckingInspection")
class ShareMoreCardDialogFragment : BottomSheetDialogFragment(), ShareComponentProvider {

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: DialogFragmentShareMoreCardBinding

    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * When a drag starts the sheet is forced back to collapsed; when it is hidden the dialog is
     * dismissed.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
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
    private var decorationHelper: MarginDecorationHelper? = null

    companion object {
        /**
         * The builder is stored before the fragment is shown, so it is already set when
         * onViewCreated first touches the lazy adapter.
         */
        fun newInstance(shareBuilder: ShareBuilder): ShareMoreCardDialogFragment {
            val dialogFragment = ShareMoreCardDialogFragment()
            dialogFragment.shareBuilder = shareBuilder
            return dialogFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentShareMoreCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mShareBtnCancel.setOnClickListener { onCancelClick(it) }

        binding.rvShareIcon.run {
            layoutManager = LinearLayoutManager(
                this@ShareMoreCardDialogFragment.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // With the default vertical mode, a 30dp spacing gives each icon 30dp on its left, and
            // the last icon another 30dp on its right.
            val shareIconAdapter = ShareIconAdapter(ShareIcons.INSTANCE.getShareIcons())
            adapter = shareIconAdapter
            addItemDecoration(
                ShareLinearDecoration(
                    dpToPx(30f, requireContext())
                )
            )
            // The helper receives the icon adapter, this fragment as the provider of share bodies,
            // and a callback that closes the dialog.
            presenter = ShareHelper(
                shareIconAdapter, this@ShareMoreCardDialogFragment
            ) { dismiss() }
        }

        decorationHelper = MarginDecorationHelper(
            dpToPx(15f, requireContext()),
            dpToPx(345f, requireContext())
        )

        binding.mShareRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(LinearDecoration(dpToPx(8f, requireContext())))
            // This first read runs the lazy adapter block, which fixes the placeholder count from
            // shareBuilder at this moment.
            adapter = this@ShareMoreCardDialogFragment.adapter
        }
        decorationHelper?.attachTo(binding.mShareRecyclerView)

    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Null leaves every provider accessor returning null and gives the card list zero
     * placeholders.
     */
    private var shareBuilder: ShareBuilder? = null

    /**
     * Can be called before the view exists: touching the adapter creates it with the new builder's
     * layout type, and replaceData then swaps in the builder's icon list.
     */
    fun bindShareBuilder(shareBuilder: ShareBuilder) {
        this.shareBuilder = shareBuilder
        // The list is cast to ArrayList<String>?; a null builder or null list becomes an empty
        // list.
        this.adapter.replaceData(this.shareBuilder?.getShareIcons() as ArrayList<String>? ?: ArrayList())
    }

    /**
     * Each accessor forwards to one builder body under a different name (api to sina, tracker to
     * qq, config to wechat, callback to like, image loader to save), or returns null when there is
     * no builder.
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

    /**
     * Starts with one empty string per layout type. For example, a layout type of 3 gives three
     * placeholder cards until replaceData fills them.
     */
    private val adapter: ShareAdapter by lazy {
        val placeholders = List(shareBuilder?.getLayoutType() ?: 0) { String() }
        ShareAdapter(ArrayList(placeholders),
            object : ShareListener {
                // The qq body is not carried over. The save, sina and wechat holders are reused
                // when present, or created fresh otherwise, and then have text, beta and url set
                // to the card string.
                override fun onShare(body: String) {
                    ShareBuilder()
                        .setImageUrl(body)
                        .setLikeBody(shareCallback ?: StringHolder())
                        .setSaveBody((imageLoader ?: TextHolder()).apply { text = body })
                        .setSinaBody((shareApi ?: ValueHolder()).apply { beta = body })
                        .setWechatBody((shareConfig ?: DetailInfoCopy()).apply { url = body })
                        .createFragment(2)
                        .show(parentFragmentManager, String())
                    // Dismissal comes after the new fragment is queued on the parent manager, so
                    // the next sheet does not depend on this one staying alive.
                    dismiss()
                }
            }
        )
    }

    interface ShareListener {
        fun onShare(body: String)
    }

}
