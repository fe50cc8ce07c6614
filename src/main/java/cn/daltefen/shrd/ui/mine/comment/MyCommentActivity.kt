/*
 * Shows the session user's comments in a list that can be refreshed and paged. initViews sets up
 * the toolbar, state layout, refresh layout and RecyclerView, then requestPage(false) loads page
 * one. MyCommentController makes the requests. Its success callbacks fill MyCommentAdapter, and
 * its state callback drives either the state layout (first load and retries) or the
 * pull-to-refresh indicator. Load-more goes through loadNextPage. Both paths end in finishRefresh,
 * which also turns load-more off once hasNextPage is false.
 */
package cn.daltefen.shrd.ui.mine.comment

import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager
import app.toast.ToastUtils
import screen.ScreenUtils
import user.session.UserSession
import com.gyf.immersionbar.ImmersionBar
import cn.bratetia.recyclerview.adapter.decoration.LinearDecoration
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ActivityMyCommentBinding
import cn.daltefen.shrd.ui.mine.comment.adpater.MyCommentAdapter

/**
 *我的评论页
 */
class MyCommentActivity :
    SwipeCompatActivity<ActivityMyCommentBinding>() {

    val mAdapter: MyCommentAdapter by lazy {
        MyCommentAdapter()
    }

    private val controller: MyCommentController by lazy {
        MyCommentController(lifecycle)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_comment
    }

    override fun getGenericClass(): Class<ActivityMyCommentBinding> {
        return ActivityMyCommentBinding::class.java
    }

    /**
     * 初始化RecyclerView
     */
    private fun setupRecyclerView() {
        val layoutManager =
            FocusForbidLinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = layoutManager
        val itemAnimator = DefaultItemAnimator()
        // A zero change duration and no change animations keep rows from flashing when their data
        // changes.
        itemAnimator.changeDuration = 0
        itemAnimator.supportsChangeAnimations = false
        binding!!.recyclerView.itemAnimator = itemAnimator
        binding!!.recyclerView.adapter = mAdapter
        val cellSpace = ScreenUtils.dpToPx(
            15f,
            this
        )
        // Each row gets a top divider of size 1 in the divider color, plus 15dp top and bottom
        // margins.
        binding!!.recyclerView.addItemDecoration(
            LinearDecoration(
                top = 1,
                topDividerColor = ContextCompat.getColor(
                    this,
                    R.color.divider
                ),
                marginTop = cellSpace,
                marginBottom = cellSpace,
            ),
        )
    }

    /**
     * 初始化RefreshLayout
     */
    private fun setupRefreshLayout() {
        binding!!.refreshLayout.apply {
            // Pull-to-refresh passes true, so completion and errors end the refresh animation
            // instead of switching the whole page state.
            setOnRefreshListener {
                //下拉刷新
                requestPage(true)
            }
            setOnLoadMoreListener {
                loadNextPage()
            }
            setEnableAutoLoadMore(true)
            setReboundInterpolator(DecelerateInterpolator())
        }
    }

    /**
     * 初始化StateLayout
     */
    private fun setupStateLayout() {
        //重试
        binding!!.stateSwitchLayout.apply {
            // Retries from the error and server-message views use the non-refresh path, so the
            // state layout again follows the new request.
            setErrorClickListener {
                requestPage(false)
            }
            setSvrMsgClickListener {
                requestPage(false)
            }
            h(true) {
                finish()
            }
        }
    }

    // 初始化视图
    private fun initViews() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            titleBar(
                binding!!.includedToolbar.clTopBar,
            )
            init()

        }
        binding!!.includedToolbar.tvTitle.text =
            getString(
                R.string.my_comment,
            )
        binding!!.includedToolbar.ivBack.setOnClickListener {
            finish()
        }
        setupStateLayout()
        setupRefreshLayout()
        setupRecyclerView()
    }

    /**
     * 结束刷新
     * @param success Boolean 是否为刷新（否则为加载更多）
     * @param hasNext Boolean
     */
    private fun finishRefresh(
        success: Boolean,
        hasNext: Boolean,
        exception: Throwable?,
    ) {
        // The success flag here separates a pull refresh (true) from a load-more (false). Only
        // load-more reports whether it failed.
        binding!!.refreshLayout.run {
            if (success) {
                finishRefresh()
            } else {
                finishLoadMore(exception == null)
            }
            // hasNextPage stays true until a page has arrived, so after a failed first request
            // load-more stays enabled.
            setEnableLoadMore(hasNext)
        }
    }

    /**
     * 加载下一页
     */
    private fun loadNextPage() {
        controller.loadNextPage({
            mAdapter.appendComments(
                it.list,
                it.hasNext,
            )
        }, {
            // This runs after every load-more, with null on success or the exception on failure,
            // so the footer indicator always stops.
            finishRefresh(
                false,
                controller.hasNextPage,
                it,
            )
            it?.let {
                ToastUtils.show(
                    it.message,
                )
            }
        })
    }

    /**
     * 分页请求
     */
    private fun requestPage(isRefresh: Boolean) {
        // The controller calls back with code 1 when the request starts, 2 or 5 on error, 3 for an
        // empty list and 4 for data.
        controller.loadFirstPage(
            UserSession.getUserIdLong(),
            {
                mAdapter.replaceComments(
                    it.list,
                    it.hasNext,
                )
            },
            { state, e ->
                if (isRefresh.not()) {
                    // On a first load or retry, the code goes straight to the state layout, and
                    // the exception message fills its server message text.
                    binding!!.stateSwitchLayout.q(state)
                    e?.let {
                        binding!!.stateSwitchLayout.setSvrMsgContent(
                            it.message,
                        )
                    }
                } else if (state != 1 || e != null) {
                    // This callback also fires when the request starts, with state 1 and no
                    // exception, so that call is skipped here.
                    finishRefresh(
                        true,
                        controller.hasNextPage,
                        e,
                    )
                    e?.let {
                        ToastUtils.show(
                            it.message,
                        )
                    }
                }
            },
        )
    }

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        initViews()
        // Passing false routes the first load's progress, empty and error codes to the state
        // layout.
        requestPage(false)
    }
}
