/*
 * Shows the paged comments for one content id. onViewCreated reads the id from the arguments, sets
 * up the state, refresh and list views, and then starts the first load. CommentController runs
 * each request, and its callbacks fill NormalCommentAdapter. The first load reports its result
 * through stateSwitchLayout, while pull-to-refresh and load-more report theirs through
 * refreshLayout.
 */
package cn.daltefen.shrd.ui.post.comment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager
import cn.bratetia.http.exception.ApiException
import cn.daltefen.android.fragment.CompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.FragmentNewsCommentBinding
import cn.daltefen.shrd.ui.main.base.comment.adpater.NormalCommentAdapter
import cn.daltefen.shrd.ui.main.base.comment.controller.CommentController
import app.toast.ToastUtils

class NewsCommentFragment : CompatFragment<FragmentNewsCommentBinding>() {

    /**
     * Stays 0 when the arguments carry no id.
     */
    private var contId = 0L

    companion object {

        fun newInstance(contId: Long): NewsCommentFragment {
            val fragment = NewsCommentFragment()
            val bundle = Bundle()
            // onViewCreated reads this same key, and fromIntent relies on the intent extras
            // using it as well.
            bundle.putLong("key_cont_id", contId)
            fragment.arguments = bundle
            return fragment
        }

        fun fromIntent(intent: Intent): NewsCommentFragment {
            val extras = intent.extras
            val fragment = NewsCommentFragment()
            // Null extras give null arguments, and contId then stays 0.
            fragment.arguments = extras
            return fragment
        }
    }

    /**
     * Built on first use from the fragment's lifecycle.
     */
    private val commentController by lazy {
        CommentController(lifecycle)
    }

    private var commentAdapter: NormalCommentAdapter? = null

    /**
     * A refresh just ends the refresh. A load-more ends with success only when e is null. In both
     * cases, load-more stays enabled only while another page exists.
     */
    private fun showState(refresh: Boolean, hasNext: Boolean, e: Throwable?) {
        when {
            refresh -> {
                binding!!.refreshLayout.finishRefresh()
            }
            else -> {
                binding!!.refreshLayout.finishLoadMore(e == null)
            }
        }
        binding!!.refreshLayout.setEnableLoadMore(hasNext)
    }

    private fun initRecyclerView() {
        binding!!.recyclerView.layoutManager = FocusForbidLinearLayoutManager(context)
        // 取消Item更新动画
        binding!!.recyclerView.itemAnimator = DefaultItemAnimator().apply {
            changeDuration = 0
            supportsChangeAnimations = false
        }
        // recyclerView适配器
        commentAdapter = NormalCommentAdapter(null, true, contId)
        binding!!.recyclerView.adapter = commentAdapter
    }

    private fun initRefreshLayout() {
        binding!!.refreshLayout.apply {
            setOnRefreshListener {
                loadPage(true)
            }
            setOnLoadMoreListener {
                loadNextPage()
            }
        }
    }

    private fun initStateLayout() {
        // Every handler set here retries the first load in non-refresh mode.
        binding!!.stateSwitchLayout.apply {
            j(R.id.J3) {
                loadPage(false)
            }
            setErrorClickListener {
                loadPage(false)
            }
            setSvrMsgClickListener {
                loadPage(false)
            }
        }
    }

    private fun initViews() {
        initStateLayout()

        initRefreshLayout()

        initRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before initViews because initRecyclerView passes contId to the adapter.
        contId = (arguments?.getLong("key_cont_id") ?: 0L)
        // Runs before loadPage so that the adapter exists when the first result arrives; otherwise
        // setList would be skipped through the null-safe call.
        initViews()
        loadPage(false)
    }

    override fun getBindingClass(): Class<FragmentNewsCommentBinding> {
        return FragmentNewsCommentBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.r1
    }

    // --------------------------------- 网络请求相关 --------------------------------

    private fun loadPage(refresh: Boolean) {
        // On success the adapter list is replaced. A refresh then updates refreshLayout, while a
        // first load passes code 4 to the state layout. On failure, a first load passes 5 for
        // service errors and also sets the server message; other errors pass 2.
        commentController.loadFirstPage(
            contId = contId,
            onSuccess = {
                commentAdapter?.setList(it?.list as ArrayList<Any>?, it?.hasNext ?: false)
                if (refresh) showState(true, commentController.hasNextPage(), null) else binding!!.stateSwitchLayout.q(
                    4
                )
            },
            onError = { e: ApiException? ->
                when {
                    refresh -> {
                        showState(true, commentController.hasNextPage(), e)
                    }
                    else -> {
                        binding!!.stateSwitchLayout.q(
                            if (e?.isService == true) {
                                5
                            } else {
                                2
                            }
                        )
                        // 有服务器错误描述时，更新错误描述
                        if (e?.isService == true) {
                            binding!!.stateSwitchLayout.setSvrMsgContent(e.message)
                        }
                    }
                }
            }
        )
    }

    private fun loadNextPage() {
        // Appends the next page and updates the load-more state; on failure the error message, if
        // any, is also shown as a toast.
        commentController.loadNextPage(
            contId = contId,
            onSuccess = {
                commentAdapter?.appendComments(it?.list as ArrayList<Any>?, it?.hasNext ?: false)
                showState(false, commentController.hasNextPage(), null)
            },
            onError = {
                showState(false, commentController.hasNextPage(), it)
                it?.message?.let { errMsg ->
                    ToastUtils.show(errMsg)
                }
            }
        )
    }

    fun refreshComments() {
        // Only asks the adapter to show its input; no request is made.
        commentAdapter?.showInput()
    }
}
