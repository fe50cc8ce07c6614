/*
 * Shows a pull-to-refresh, load-more list of either "WORK" or "NOTICE" items, chosen by the
 * fragment argument. onAttach reads the type before the lazy presenter and adapter are first
 * touched in dispatchViewCreated, so both are built with the argument value. After the view is set
 * up, refresh and load-more gestures, clicks on the empty and error states, and refreshByKey all
 * end in loadData. loadData hands the presenter the onSuccess and onFailure lambdas, which fill
 * the adapter, pick a state through the state layout and stop the refresh animation.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bratetia.recyclerview.adapter.decoration.LinearDecoration
import cn.daltefen.android.fragment.CompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.FragmentWorkNoticeBinding
import cn.daltefen.shrd.ui.main.RefreshListener as ChannelSwitcher
import cn.daltefen.shrd.ui.main.fragment.stmine.adapter.WorkNoticeAdapter
import cn.daltefen.shrd.widget.RefreshHelper as LayoutHelper
import com.google.common.collect.Lists
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import common.AppContext
import app.toast.ToastUtils as ToastUtil
import dimen.DimenUtils as DensityUtil
import log.Logger

class WorkNoticeFragment : CompatFragment<FragmentWorkNoticeBinding>(), ChannelSwitcher {
    private var type = ""

    /**
     * The lazy initializer captures type at first access, so it must not be touched before
     * onAttach, or it would keep the empty string.
     */
    private val presenter: WorkNoticePresenter by lazy {
        WorkNoticePresenter(lifecycleScope, requireContext(), type)
    }
    private val adapter: WorkNoticeAdapter by lazy {
        // The adapter receives the same presenter instance that loadData uses.
        WorkNoticeAdapter(Lists.newArrayList(), type, presenter, lifecycleScope)
    }

    /**
     * The parameter order here (hasNext, isRefresh, list) differs from the OnWorkNoticeSuccess
     * alias (isRefresh, list, hasNext). The body is skipped when the view binding is gone.
     */
    private val onSuccess: (hasNext: Boolean, isRefresh: Boolean, list: ArrayList<Any>?) -> Unit = { hasNext, isRefresh, list ->
        Logger.debug("doSubscribe, hasNext:${hasNext}, isRefresh:${isRefresh}, list:${list?.size} ")
        binding?.let { binding ->
            if (list.isNullOrEmpty() && adapter.itemCount <= 0) {
                binding.stateSwitchLayout.l()
            } else {
                binding.stateSwitchLayout.k()
                if (isRefresh)
                    adapter.setNewData(hasNext, list)
                else
                    adapter.addMoreData(hasNext, list)
                // Checked again after setNewData, because a refresh with an empty list can leave
                // the adapter with no rows.
                if (adapter.itemCount <= 0) {
                    binding.stateSwitchLayout.l()
                }
            }
            LayoutHelper.finishLoading(binding.smartRefreshLayout, hasNext)
        }
    }

    /**
     * Server-side errors show the server's message; any other error shows a fixed string resource.
     */
    private val onFailure: OnWorkNoticeFailure = { throwable ->
        ToastUtil.show(
            if (throwable.isService) throwable.message
            else AppContext.get().getString(R.string.y1)
        )
        LayoutHelper.finishLoadingError(binding?.smartRefreshLayout)
        if (adapter.itemCount <= 0) {
            binding?.stateSwitchLayout?.n()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Falls back to "NOTICE" when the fragment was created without the argument that
        // newInstance sets.
        type = arguments?.getString(KEY_OBJECT_TYPE) ?: "NOTICE"
    }

    override fun getBindingClass(): Class<FragmentWorkNoticeBinding> {
        return FragmentWorkNoticeBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.p2
    }

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.addItemDecoration(
                LinearDecoration(
                    DensityUtil.dp2px(0.5f, requireContext()).toFloat(), ResourcesCompat.getColor(resources, R.color.`k`, null),
                    false, DensityUtil.dp2px(15.0f, requireContext()), DensityUtil.dp2px(15.0f, requireContext())
                )
            )
            recyclerView.adapter = adapter
            stateSwitchLayout.setEmptyClickListener {
                onEmptyClick(it)
            }
            stateSwitchLayout.setErrorClickListener {
                onErrorClick(it)
            }
            smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadData(false)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadData(true)
                }
            })
        }
        // The initial load runs even if binding was null and no listeners were attached.
        loadData(true)
    }

    private fun onEmptyClick(v: android.view.View?) {
        loadData(true)
    }

    private fun onErrorClick(v: android.view.View?) {
        // With rows already shown, a retry continues paging instead of reloading from the first
        // page.
        val isRefresh = adapter.itemCount <= 0
        loadData(isRefresh)
    }

    private fun loadData(isRefresh: Boolean) {
        // A null binding makes this comparison false, so the call below is skipped.
        if (isRefresh && binding?.stateSwitchLayout?.g() == false) {
            binding?.stateSwitchLayout?.m()
        }
        // Any type other than "WORK" or "NOTICE" issues no request.
        when (type) {
            "WORK" -> {
                presenter.loadWorkList(isRefresh, onSuccess, onFailure)
            }
            "NOTICE" -> {
                presenter.loadNoticeList(isRefresh, onSuccess, onFailure)
            }
        }
    }

    override fun refreshByKey(key: String, logo: Boolean) {
        Logger.debug("WorkNoticeFragment, key:${key}, logo:${logo}")
        // Ignored while a refresh or load-more is in progress; key and logo are only logged.
        binding?.takeIf { !it.smartRefreshLayout.isRefreshing() && !it.smartRefreshLayout.isLoading() }?.run {
            recyclerView.layoutManager?.smoothScrollToPosition(recyclerView, null, 0)
            smartRefreshLayout.autoRefresh(100)
        }
    }

    companion object {
        private const val KEY_OBJECT_TYPE = "key_object_type"

        /**
         * The keys match the type strings handled in loadData.
         */
        val typeLabels = ArrayMap<String, String>().apply {
            put("NOTICE", "公告")
            put("WORK", "工作提醒")
        }

        /**
         * sign is stored under KEY_OBJECT_TYPE and read back in onAttach.
         */
        fun newInstance(sign: String): WorkNoticeFragment {
            val fragment = WorkNoticeFragment()
            val bundle = Bundle()
            bundle.putString(KEY_OBJECT_TYPE, sign)
            fragment.arguments = bundle
            return fragment
        }
    }

}
