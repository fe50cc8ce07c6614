/*
 * Shows one tab of search results as a pageable news list. newInstance stores the search type and
 * key in the arguments, onAttach copies them into fields, and each load passes them to
 * SearchRepository.loadNews. The loadNews callback either replaces or extends the adapter's items.
 * A key change arrives through refreshByKey and starts a pull-to-refresh right away, or, for an
 * unselected page, on its next onVisibleAgain.
 */
package cn.daltefen.shrd.ui.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.FragmentSearchResultBinding
import cn.daltefen.shrd.ui.main.RefreshListener
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter
import cn.daltefen.shrd.widget.RefreshHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.log.AppLogger

class SearchResultFragment :
    LazyXCompatFragment<FragmentSearchResultBinding>(), RefreshListener {

    /**
     * The tab position given to newInstance, sent to the repository as the search type.
     */
    private var searchType = 0

    /**
     * lazy takes NewsCardAdapterFactory as its initializer, so a single NewsCardAdapter is built
     * on first use and shared by the list and every load callback.
     */
    private val newsCardAdapter by lazy(NewsCardAdapterFactory)

    /**
     * Set by refreshByKey on an unselected page and cleared by onVisibleAgain once that method has
     * started the refresh.
     */
    private var needsRefresh: Boolean = false
    private var searchSource: String = ""

    /**
     * The first load of the tab always starts from the first page.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        loadPage(true)
    }

    override fun onVisibleAgain() {
        super.onVisibleAgain()

        if (needsRefresh) {
            binding?.smartRefreshLayout?.autoRefresh()
            needsRefresh = false
        }
    }

    /**
     * searchSource is updated before autoRefresh() so the triggered load uses the new key. Unselected pages
     * only set the flag.
     */
    override fun refreshByKey(key: String, selected: Boolean) {
        searchSource = key
        if (selected){
            binding?.smartRefreshLayout?.autoRefresh()
        }else{
            // Unselected pages refresh once they become visible again
            needsRefresh = true
        }
    }

    /**
     * requireContext needs the fragment to be attached, so the repository is built on first use
     * rather than at construction, and it uses this fragment's lifecycleScope.
     */
    private val presenter by lazy { SearchRepository(requireContext(), this.lifecycleScope) }

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = newsCardAdapter
            // onRefresh reloads from the first page; onLoadMore asks for the next page.
            smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requestData(true)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requestData(false)
                }
            })
        }
    }

    private fun requestData(
        refresh: Boolean
    ) {
        loadPage(refresh)
    }

    private fun loadPage(
        refresh: Boolean
    ) {
        // hasNext goes to RefreshHelper and to the adapter. The isRefresh value reported back
        // decides between replace and append. binding is null-checked, so a reply that arrives
        // when there is no view changes nothing.
        presenter.loadNews(refresh, searchSource, searchType) { hasNext, isRefresh, list ->
            AppLogger.log(
                "hasNext::$hasNext, isRefresh:$isRefresh, list:${list.size}"
            )
            binding?.apply {
                stateSwitchLayout.k()
                RefreshHelper.finishLoad(smartRefreshLayout, hasNext)
                if (isRefresh) {
                    newsCardAdapter.replaceItems(hasNext, list)
                } else {
                    newsCardAdapter.appendItems(hasNext, list)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            searchType = this.getInt("key_search_type")
            searchSource = this.getString("key_search_source") ?: ""
        }
    }

    override fun getBindingClass() = FragmentSearchResultBinding::class.java

    override fun getLayoutId() = R.layout.fragment_search_result

    companion object {
        fun newInstance(searchType: Int, key: String) =
            SearchResultFragment().apply {
                arguments = Bundle().apply {
                    this.putInt("key_search_type", searchType)
                    this.putString("key_search_source", key)
                }
            }
    }

    private object NewsCardAdapterFactory : () -> NewsCardAdapter {
        override fun invoke(): NewsCardAdapter {
            return NewsCardAdapter("SEARCH")
        }
    }

}
