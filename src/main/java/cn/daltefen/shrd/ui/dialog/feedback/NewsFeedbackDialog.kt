/*
 * A bottom-anchored dialog lists the recommendation tags for one content item and submits a
 * dislike for the tag the user taps. The factory packs the content id and tag list into the
 * arguments, initView reads them back and wires the adapter, and each tap calls submitDislike on
 * the lazily created controller. On an OK reply the dialog dismisses itself and then runs
 * onSuccess.
 */
package cn.daltefen.shrd.ui.dialog.feedback

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialogFragment
import cn.daltefen.shrd.body.RecTagBody
import cn.daltefen.shrd.databinding.DialogNewsFeedbackBinding
import cn.daltefen.shrd.network.ApiResult
import app.toast.ToastUtils
import listener.OnItemClickListener

class NewsFeedbackDialog : CompatDialogFragment() {

    companion object Factory {

        fun newInstance(
            contId: Long,
            recTagList: ArrayList<RecTagBody>
        ): NewsFeedbackDialog {
            val bundle = Bundle()
            bundle.putLong("key_cont_id", contId)
            bundle.putSerializable("recData", recTagList)
            return NewsFeedbackDialog().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Assigned in bindView; because it is lateinit, reading it before that throws.
     */
    lateinit var binding: DialogNewsFeedbackBinding

    val controller by lazy {
        FeedbackController(lifecycle)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // getLong returns 0 when the key is absent, so a missing id, an explicit 0 or a missing
        // list all close the dialog before any view is wired.
        val contId = arguments?.getLong("key_cont_id") ?:0

        val recData = arguments?.getSerializable("recData") as ArrayList<RecTagBody>?
        if (contId == 0L || recData == null) {
            dismiss()
            return
        }

        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(context)
            val tagAdapter = NewsFeedbackAdapter(recData)
            it.adapter = tagAdapter
            tagAdapter.setOnItemClickListener(TagClickListener(recData, this, contId))
        }

    }

    fun showDialog(manager: FragmentManager) {
        show(manager, "NewsFeedbackDialog")
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setWindowAnimations(R.style.DialogBottomAnimation) //添加动画
            // Clears the default window background so only the layout's own content is visible,
            // and the full-width, wrap-height layout pinned to the bottom makes it a bottom sheet.
            it.setBackgroundDrawable(ColorDrawable(0x00000000))

            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun bindView(contentView: View?) {
        super.bindView(contentView)

        binding = DialogNewsFeedbackBinding.bind(contentView!!)
    }

    override fun getLayoutId(): Int = R.layout.dialog_news_feedback

    /**
     * Set by the host, it runs only after an OK dislike result, once the dialog has been
     * dismissed.
     */
    var onSuccess: (() -> Unit)? = null

    private class TagClickListener(
        private val list: ArrayList<RecTagBody>,
        private val dialog: NewsFeedbackDialog,
        private val contId: Long
    ) : OnItemClickListener {

        override fun onItemClick(view: View, position: Int) {
            // bindingAdapterPosition is NO_POSITION (-1) when the row is no longer bound, so such
            // taps are ignored.
            if (position < 0) return

            val tagBody = list[position]
            dialog.controller.submitDislike(
                contId,
                tagBody.tagValue,
                DislikeResultHandler(dialog)
            )
        }

        private class DislikeResultHandler(
            private val dialog: NewsFeedbackDialog
        ) : Function1<ApiResult<Any>, Unit> {

            override fun invoke(result: ApiResult<Any>) {
                // The server's description is shown whatever the outcome, and only an OK result
                // closes the dialog.
                ToastUtils.show(result.desc)
                if (result.isOk) {
                    dialog.dismiss()
                    dialog.onSuccess?.invoke()
                }
            }
        }
    }

}
