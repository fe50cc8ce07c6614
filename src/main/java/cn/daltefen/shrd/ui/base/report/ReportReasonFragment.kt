/*
 * Shows a list of complaint reasons for a comment and submits the chosen one. onCreate builds the
 * presenter and reads the comment id and object type from the arguments. bindView finds the views
 * and wires the back and submit clicks. initSwipeBack fills the list, starts the submit button
 * disabled and registers on the default EventBus. Each ReasonSelectEvent stores the reason id and
 * toggles the button; submitting sends the id, reason and type to the presenter, whose
 * onReasonCommitted callback shows a toast and finishes the activity. onDestroyView cancels the
 * presenter's work and unregisters.
 */
package cn.daltefen.shrd.ui.base.report

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastUtils
import cn.bratetia.recyclerview.adapter.decoration.LinearDecoration
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.bean.CommentComplaintType
import cn.daltefen.shrd.ui.base.report.adapter.ReportReasonAdapter
import event.ReasonSelectEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import json.JsonUtils
import org.greenrobot.eventbus.ThreadMode
import report.ReasonPresenter
import report.ReasonPresenterImpl
import report.ReasonView
import click.ClickUtils
import screen.ScreenUtils

class ReportReasonFragment : BaseFragment(), ReasonView {

    private lateinit var titleView: TextView
    private lateinit var reasonList: RecyclerView
    private lateinit var submitView: TextView
    private lateinit var immersionContainer: FrameLayout

    private lateinit var backView: View

    private lateinit var presenter: ReasonPresenter
    private var reasons: ArrayList<CommentComplaintType>? = null
    private var commentId: String? = null
    private var selectedReason: String? = null

    /**
     * onCreate always replaces this with the key_object_type argument, which is null when that key
     * or the arguments are absent.
     */
    private var objectType: String? = "0"

    fun goBack(view: View) {
        // Repeated taps on the same view id within the fast-click window are ignored.
        if (ClickUtils.isFastClick(view.id)) return
        activity?.onBackPressed()
    }

    fun submitReport(view: View) {
        if (ClickUtils.isFastClick(view.id)) return
        // selectedReason is whatever the last selection event carried; the button is only enabled
        // after an event with selected set.
        presenter.commitReason2(commentId, selectedReason, objectType)
    }

    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        // Each view is required, so a layout missing one of these ids fails here with a
        // null-pointer error.
        titleView = bindSource.findViewById(R.id.Gg)!!
        reasonList = bindSource.findViewById(R.id.de)!!
        submitView = bindSource.findViewById(R.id.z2)!!
        immersionContainer = bindSource.findViewById(R.id.Hg)!!
        backView = bindSource.findViewById(R.id.f0)!!
        // listener
        submitView.setOnClickListener { submitReport(it) }
        backView.setOnClickListener { goBack(it) }
    }

    override fun onReasonCommitted() {
        ToastUtils.showToast(R.string.B2)
        activity?.finish()
    }

    override fun getLayoutId(): Int
        = R.layout.I1

    override fun initImmersionBar() {
        immersionBar.titleBar(immersionContainer).statusBarDarkFont(true).init()
    }

    override fun initSwipeBack(bundle: Bundle?) {
        super.initSwipeBack(bundle)
        // 设置标题文字
        titleView.setText(R.string.A2)

        // 设置列表
        val data: ArrayList<CommentComplaintType> = ArrayList()
        // A null parse result leaves data empty, so the list shows no rows.
        val reasons: List<CommentComplaintType>? =
            JsonUtils.fromJsonList("", CommentComplaintType::class.java)
        if (reasons != null) {
            data.addAll(reasons)
        }

        this.reasons = data
        val adapter = ReportReasonAdapter(context, this.reasons)
        val height = ScreenUtils.dpToPx(0.5f, requireContext())
        reasonList.addItemDecoration(LinearDecoration(height))
        val layoutManager = LinearLayoutManager(context)
        reasonList.layoutManager = layoutManager

        // Submit stays dimmed and disabled until a selection event enables it.
        submitView.alpha = 0.4f
        submitView.isEnabled = false

        reasonList.adapter = adapter
        // Registering here pairs with the unregister in onDestroyView, so there is one
        // subscription per view lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ReasonPresenterImpl(this)
        commentId = arguments?.getString("key_comment_id")
        objectType = arguments?.getString("key_object_type")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.cancelAll()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode lets the handler change the submit view whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCommitEvent(event: ReasonSelectEvent) {
        // The id is stored even when the event reports a deselection.
        selectedReason = event.reasonId
        if (event.selected) {
            submitView.alpha = 1f
            submitView.isEnabled = true
        } else {
            submitView.alpha = 0.4f
            submitView.isEnabled = false
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent): ReportReasonFragment {
            // All extras from the starting intent become the fragment's arguments, including the
            // keys read in onCreate.
            val data = Bundle(intent.extras)
            val fragment = ReportReasonFragment()
            fragment.arguments = data
            return fragment
        }
    }
}
