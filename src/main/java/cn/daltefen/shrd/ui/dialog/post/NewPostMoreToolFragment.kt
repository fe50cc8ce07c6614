/*
 * A full-screen dialog of post tools with collect, feedback and dismiss actions. In onCreate it
 * reads the content id and collected flag from its arguments and asks PostMoreToolController for
 * the server's favorite state. The argument value and the later server result both go through
 * applyCollectState, which stores isCollected and updates the icon and text. Collecting is
 * delegated to a CollectListener, taken from setCollectListener or from the target fragment. The
 * listener reports the new state back through its callback, which feeds applyCollectState again.
 */
package cn.daltefen.shrd.ui.dialog.post

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.font.NavHelper
import app.rx.ShareGate
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialogFragment
import cn.daltefen.shrd.databinding.FragmentImgtxtDialogBinding

class NewPostMoreToolFragment : CompatDialogFragment() {
    private var contId: Long = 0
    private var isCollected: Boolean = false
    private var showFontSize: Boolean = false
    /**
     * Created on first use by loadFavoriteState in onCreate, and bound to this fragment's
     * lifecycle.
     */
    private val controller by lazy { PostMoreToolController(lifecycle) }

    /**
     * While this is null, tapping collect does nothing.
     */
    private var listener: CollectListener? = null

    override fun getLayoutId() = R.layout.fragment_imgtxt_dialog

    private var binding: FragmentImgtxtDialogBinding? = null


    override fun setupBackground() {
        systemBar.statusBarDarkFont(true).init()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A target fragment that implements CollectListener replaces any listener set earlier
        // through setCollectListener. Any other target leaves the listener unchanged.
        val fragment = targetFragment
        if (fragment is CollectListener) {
            listener = fragment
        }
        // Re-applies whatever isCollected holds at this point, which may already be the server
        // value, so the views match once the binding exists.
        applyCollectState(isCollected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MoreToolDialog)
        // Missing arguments fall back to 0 for the id and false for both flags.
        contId = arguments?.getLong("key_cont_id") ?: 0
        isCollected = arguments?.getBoolean("key_is_collected") ?: false
        showFontSize = arguments?.getBoolean("key_show_font_size") ?: false
        // The answer arrives asynchronously and overwrites the collected flag taken from the
        // arguments.
        controller.loadFavoriteState(contId) {
            onFavoriteStateLoaded(it)
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        window?.apply {
            setWindowAnimations(R.style.MoreToolDialogAnimation)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window is transparent and fills the screen, so the layout itself draws
            // everything shown, including the area tapped to dismiss.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentImgtxtDialogBinding.bind(view)
        binding!!.cancel.setOnClickListener {
            onDismissClick(it)
        }
        // Tapping the surrounding content area closes the dialog, the same as the cancel button.
        binding!!.contentLayout.setOnClickListener {
            onDismissClick(it)
        }
        binding!!.collect.setOnClickListener {
            onCollectClick(it)
        }
        binding!!.feedback.setOnClickListener {
            onFeedbackClick(it)
        }
    }

    private fun onCollectClick(view: View) {
        if (listener != null) {
            ShareGate.runWhenReady {
                // The current state is passed in, and the listener decides the new one. Its
                // onSuccess value becomes isCollected.
                listener!!.doCollect(isCollected) {
                    applyCollectState(it)
                }
            }
        }
    }

    private fun onFeedbackClick(view: View) {
        // The id is sent as its decimal string, for example 42L becomes "42".
        NavHelper.openReportReason(contId.toString())
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onFavoriteStateLoaded(collected: Boolean) {
        applyCollectState(collected)
    }

    fun setCollectListener(listener: CollectListener?) {
        this.listener = listener
    }

    private fun applyCollectState(collected: Boolean) {
        isCollected = collected
        // Safe calls mean that, before onViewCreated binds the views, only the isCollected field
        // changes.
        binding?.collectImg?.setImageResource(if (collected) R.drawable.ic_collected else R.drawable.ic_collect)
        binding?.collectTxt?.setText(if (collected) R.string.collected else R.string.collect)
    }

    interface CollectListener {
        /**
         * Implementations must call onSuccess with the resulting collected state for the dialog to
         * refresh.
         */
        fun doCollect(isCollected: Boolean, onSuccess: (Boolean) -> Unit)
    }

    companion object Factory {
        fun newInstance(
            contId: Long, isCollected: Boolean
        ): NewPostMoreToolFragment {
            val bundle = Bundle().apply {
                putLong("key_cont_id", contId)
                putBoolean("key_is_collected", isCollected)
            }
            return NewPostMoreToolFragment().apply { arguments = bundle }
        }
    }
}
