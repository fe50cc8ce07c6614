/*
 * Shows a user's card list in a RecyclerView, starting from page data in the fragment arguments
 * and loading more pages through PersonalHomeController. onViewCreated reads the arguments, builds
 * the controller, then sets up the refresh listeners and the list. Pull-to-refresh calls
 * loadFirstPage and load-more calls loadNextPage. Each load callback checks the controller's
 * emptiness, then either switches the state layout or replaces the adapter's items. The refresh
 * layout's enabled flag follows the loaded page's hasNext or the controller's reported flag.
 */
package cn.daltefen.shrd.ui.mine.personHome.content

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastUtils
import cn.daltefen.android.fragment.CompatFragment
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.databinding.FragmentNewPersonalContentBinding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter
import cn.daltefen.shrd.ui.mine.personHome.PersonalHomeController
import cn.daltefen.shrd.widget.RefreshHelper

class NewPersonalContentFragment :
    CompatFragment<FragmentNewPersonalContentBinding>() {

    // controller 在 onViewCreated() 中初始化
    lateinit var controller: PersonalHomeController
    private var userId = 0L

    /**
     * Created once per fragment instance on first access in initRecyclerView, and reused as the
     * RecyclerView's adapter.
     */
    private val cardAdapter: NewsCardAdapter by lazy { NewsCardAdapter() }

    override fun getBindingClass(): Class<FragmentNewPersonalContentBinding> {
        return FragmentNewPersonalContentBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.q1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument yields null here, which the controller then receives as its page
        // body.
        val pageInfo =
            arguments?.getParcelable<PageBody<CardBody>>("key_cont_data")
        // Falls back to 0 when there are no arguments; this id is passed to every page request.
        userId = arguments?.getLong("key_user_id") ?: 0L
        // Bound to the fragment's lifecycle rather than the view's, and must be assigned before
        // initView, which reads controller.pageBody.
        controller = PersonalHomeController(lifecycle, pageInfo)
        initView()
    }

    private fun initView() {
        initRefreshListeners()
        initRecyclerView()
        // switchState(3) is used for every empty result in this class; state 4 is set here and on
        // refresh, when the first page has content.
        if (isEmpty()) {
            binding!!.stateSwitchLayout.switchState(3)
        } else {
            binding!!.stateSwitchLayout.switchState(4)
            cardAdapter.replaceItems(controller.pageBody!!.hasNext, controller.pageBody?.list)
        }
    }

    private fun initRecyclerView() {
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = cardAdapter
        }

        // Skips the adapter when the page body or its list is null or empty.
        if (!controller.pageBody?.list.isNullOrEmpty()) {
            cardAdapter.replaceItems(controller.pageBody!!.hasNext, controller.pageBody!!.list)
        }
    }

    private fun isEmpty(): Boolean {
        return controller.isPageEmpty()
    }

    private fun loadMore() {
        controller.loadNextPage(
            userId,
            showContent = { body ->
                if (isEmpty()) {
                    binding!!.stateSwitchLayout.switchState(3)
                } else {
                    // Replaces the adapter's items with the list carried by the callback body
                    // instead of appending to them.
                    cardAdapter.replaceItems(body.pageInfo!!.hasNext, body.pageInfo?.list)
                }
            },
            onFinish = { enabled ->
                RefreshHelper.setEnabled(binding!!.smartRefreshLayout, enabled)
            }
        )
    }

    private fun refresh() {
        controller.loadFirstPage(
            userId,
            showContent = { body ->
                if (isEmpty()) {
                    binding!!.stateSwitchLayout.switchState(3)
                } else {
                    binding!!.stateSwitchLayout.switchState(4)
                    cardAdapter.replaceItems(body.pageInfo!!.hasNext, body.pageInfo?.list)
                }
                val hasNext = body.pageInfo?.hasNext ?: false
                RefreshHelper.setEnabled(binding!!.smartRefreshLayout, hasNext)
            },
            switchState = { showState, error ->
                if (showState == 3) {
                    // Only state 3 is acted on, showing that state and disabling the refresh
                    // layout; any other state just re-enables the layout.
                    binding!!.stateSwitchLayout.switchState(3)
                    RefreshHelper.setEnabled(binding!!.smartRefreshLayout, false)
                } else {
                    RefreshHelper.setEnabled(binding!!.smartRefreshLayout, true)
                }
            }
        )
    }

    private fun initRefreshListeners() {
        val refreshLayout = binding!!.smartRefreshLayout
        refreshLayout.setOnRefreshListener {
            // A request is sent only when App reports a connection; otherwise finishRefresh(false)
            // ends the pull as failed and a toast is shown.
            if (App.isNetConnected()) refresh() else {
                refreshLayout.finishRefresh(false)
                ToastUtils.toast(R.string.v1)
            }
        }
        refreshLayout.setOnLoadMoreListener {
            if (App.isNetConnected()) loadMore() else {
                refreshLayout.finishLoadMore(false)
                ToastUtils.toast(R.string.v1)
            }
        }
    }

    companion object {
        /**
         * The keys must match those read in onViewCreated; the body is read back as
         * PageBody<CardBody>.
         */
        fun newInstance(pageBody: PageBody<*>?, uid: Long): NewPersonalContentFragment {
            val bd = Bundle().apply {
                putParcelable("key_cont_data", pageBody)
                putLong("key_user_id", uid)
            }
            return NewPersonalContentFragment().apply { arguments = bd }
        }
    }
}
