/*
 * Shows a full-screen, transparent-backed tool dialog for one piece of content, with a share row,
 * a collect toggle, a report entry and dismiss targets. newInstance packs the content id and
 * display flags into arguments. onCreate reads them and starts a user-state request through
 * PostUserStatePresenter; onViewCreated binds views and click listeners; onViewReady attaches the
 * target fragment as ShareHost and applies the collect state. mIsCollected is refreshed from three
 * places: the arguments, the presenter's onUserStateLoaded result and the host's toggleCollect
 * callback. The presenter is released in onDestroyView.
 */
package cn.daltefen.shrd.ui.dialog.post

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialogFragment
import cn.daltefen.shrd.sharesdk.view.SingleLineShareView
import io.reactivex.functions.Consumer
import app.font.NavHelper
import app.dialog.DismissListener
import app.toast.ToastUtils
import share.ShareDialogController as ShareType2

class PostMoreToolFragment : CompatDialogFragment(), UserStateCallback {

    /**
     * Implemented by the target fragment. toggleCollect receives the current state and reports the
     * resulting state through the callback, and that callback is how a tap changes the icon and
     * label here.
     */
    interface ShareHost {
        fun getShareType(): ShareType2?
        fun toggleCollect(collected: Boolean, callback: Consumer<Boolean>)
    }

    private var appFont: String? = null

    private var shareView: SingleLineShareView? = null
    private var ivCollect: ImageView? = null
    private var tvCollect: TextView? = null
    private var llCollect: LinearLayout? = null
    private var tvFontSize: TextView? = null
    private var viewEmpty: View? = null
    private var tvReport: View? = null
    private var isEnable: Boolean = true

    private var mContId: String? = null
    private var mIsCollected: Boolean = false
    private var mIsShowFontSize = false
    private var mIsShowQrShare = false
    private var mIsShowSpecialQrShare = false

    private var host: ShareHost? = null
    private var userStatePresenter: PostUserStatePresenter? = null

    companion object {
        /**
         * The bundle keys here must match the ones read in onCreate. The two QR flags default to
         * false, so callers who omit them get no save-visibility change.
         */
        fun newInstance(
            contId: String?,
            isCollected: Boolean,
            isShowFontSize: Boolean,
            isShowQrShare: Boolean = false,
            isShowSpecialQrShare: Boolean = false
        ): PostMoreToolFragment {
            val args = Bundle().apply {
                putString("key_cont_id", contId)
                putBoolean("key_is_collected", isCollected)
                putBoolean("key_show_font_size", isShowFontSize)
                putBoolean("key_show_qr_share", isShowQrShare)
                putBoolean("key_show_special_qr_share", isShowSpecialQrShare)
            }
            val fragment = PostMoreToolFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onCollectClick(view: View) {
        // Passes the state from before the tap; nothing happens when no ShareHost was attached in
        // onViewReady.
        host?.toggleCollect(mIsCollected, Consumer { _collected: Boolean ->
            updateCollectState(_collected)
        })
    }

    private fun onReportClick(view: View) {
        // Opens feedback with a fixed type code and the content id read from the arguments, then
        // closes the dialog.
        NavHelper.openFeedback("3", mContId)
        dismiss()
    }

    fun setCollectedState(collected: Boolean) {
        updateCollectState(collected)
    }

    /**
     * Stores the new state and swaps the icon and label. ivCollect and tvCollect are dereferenced
     * with !!, so this may only run after onViewCreated has bound them.
     */
    private fun updateCollectState(collected: Boolean) {
        mIsCollected = collected
        ivCollect!!.setImageResource(if (collected) R.drawable.d0 else R.drawable.e0)
        tvCollect!!.setText(if (collected) R.string.L else R.string.I)
    }

    override fun getLayoutResId(): Int {
        return R.layout.Z0
    }

    override fun initViews() {
    }

    /**
     * Presenter result; a null value throws at the !!, so the presenter is expected to deliver a
     * definite state.
     */
    override fun onUserStateLoaded(isCollected: Boolean?) {
        setCollectedState(isCollected!!)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        shareView = view.findViewById(R.id.kf)
        ivCollect = view.findViewById(R.id.X1)
        tvCollect = view.findViewById(R.id.a2)
        llCollect = view.findViewById(R.id.T1)
        tvFontSize = view.findViewById(R.id.c1)
        viewEmpty = view.findViewById(R.id.S2)
        tvReport = view.findViewById(R.id.k4)

        // The font-size label and the empty area around the panel both only dismiss; the collect
        // row and the report entry do more.
        tvFontSize!!.setOnClickListener(this::onDismissClick)
        viewEmpty!!.setOnClickListener(this::onDismissClick)
        llCollect!!.setOnClickListener(this::onCollectClick)
        tvReport!!.setOnClickListener(this::onReportClick)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        (targetFragment as? ShareHost)?.let {
            host = it
            shareView!!.setShareType(it.getShareType())
        }
        // Save visibility is touched only when QR sharing was requested, and the special flag then
        // decides it.
        if (mIsShowQrShare) {
            shareView!!.updateSaveVisibility(mIsShowSpecialQrShare)
        }
        // Reapplies the stored state, which is the argument value unless the presenter or host has
        // already changed it.
        updateCollectState(mIsCollected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.b)
        appFont = App.getAppFont()
        mContId = arguments?.getString("key_cont_id")
        // Comparing to true turns missing arguments into false, and Bundle.getBoolean already
        // yields false for an absent key.
        mIsCollected = arguments?.getBoolean("key_is_collected") == true
        mIsShowFontSize = arguments?.getBoolean("key_show_font_size") == true
        mIsShowQrShare = arguments?.getBoolean("key_show_qr_share") == true
        mIsShowSpecialQrShare = arguments?.getBoolean("key_show_special_qr_share") == true
        // The request starts before any view exists; its result arrives through onUserStateLoaded.
        userStatePresenter = PostUserStatePresenter(this)
        userStatePresenter!!.requestUserState(mContId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the presenter created in onCreate.
        userStatePresenter!!.release()
    }

    override fun onStart() {
        super.onStart()
        // These window settings run in onStart because the dialog's window exists by then. -1 is
        // MATCH_PARENT, so with the transparent background the layout fills the screen and its
        // empty area can take the dismiss tap.
        val window: Window? = dialog!!.window
        window?.apply {
            setWindowAnimations(R.style.m)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(-1, -1)
        }
    }

    // The user-state view (LoadingView): prompts are toasts; the dialog has no page states or
    // loading box of its own.
    override fun showPromptMsg(strId: Int) = ToastUtils.showRes(strId)

    override fun showPromptMsg(text: String?) = ToastUtils.show(text)

    override fun switchState(state: Int) {}

    override fun switchState(state: Int, data: Any?) {}

    override fun showLoadingDialog() {}

    override fun showLoadingDialog(listener: DismissListener?) {}

    override fun hideLoadingDialog() {}

    override fun viewAdded() = isAdded
}
