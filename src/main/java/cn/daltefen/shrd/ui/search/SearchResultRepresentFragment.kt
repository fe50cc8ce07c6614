/*
 * Shows search results for representatives as a paged news-card list, narrowed by four condition
 * lists (delegation, ethnic, party, pinyin). The factory stores the search type and key in
 * arguments, and onAttach copies them into fields before any load. On first lazy load the
 * repository fetches the condition options, which fill the four lists and bind their adapters,
 * while the refresh layout triggers the first page. Every pull-to-refresh, load-more, condition
 * pick or new key ends in loadData, which sends the key and current filters to the repository;
 * resultCallback then replaces or appends cards. The condition labels open one list at a time
 * inside a shared flexbox panel, and a one-shot layout listener caps each list's height.
 */
package cn.daltefen.shrd.ui.search

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.ConditionBody
import cn.daltefen.shrd.databinding.FragmentSearchResultRepresentBinding
import cn.daltefen.shrd.ui.main.RefreshListener
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter
import cn.daltefen.shrd.widget.RefreshHelper
import span.DrawableSpan
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class SearchResultRepresentFragment :
    LazyXCompatFragment<FragmentSearchResultRepresentBinding>(),
    RefreshListener {
    companion object {
        /**
         * Arguments survive fragment recreation; onAttach reads these two keys back, so the key
         * strings here must match the ones read there.
         */
        fun newInstance(searchType: Int, key: String): SearchResultRepresentFragment {
            return SearchResultRepresentFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_search_type", searchType)
                    putString("key_search_source", key)
                }
            }
        }
    }

    private var searchType: Int = 0
    /**
     * When set, the next onVisibleAgain reloads page one and then clears it.
     */
    private var pendingRefresh = false
    private val presenter by lazy { SearchRepository(requireContext(), this.lifecycleScope) }

    private val newsAdapter by lazy { NewsCardAdapter("SEARCH") }

    /**
     * Current filter values; an empty string means the condition is unrestricted, and refreshByKey
     * resets all four to empty.
     */
    private var partyFilter = ""
    private var ethnicFilter = ""
    private var pinyinFilter = ""
    private var delegationFilter = ""

    private var searchSource: String = ""

    /**
     * Backing lists shared with the condition adapters; conditionListener appends to them before
     * bindRecyclerAdapters first touches the lazy adapters.
     */
    private val delegationItems = arrayListOf<ConditionBody>()
    private val ethnicItems = arrayListOf<ConditionBody>()
    private val partyItems = arrayListOf<ConditionBody>()
    private val pinyinItems = arrayListOf<ConditionBody>()

    /**
     * Built on first access, from bindRecyclerAdapters or refreshByKey. Picking the '不限制' option
     * clears the delegation filter, and any other value filters by it. The list then reloads from
     * page one, and selectCondition with the delegation label id toggles the open list shut, since
     * it is visible while an item is tapped, before the panel is hidden.
     */
    private val delegationAdapter by lazy {
        ConditionAdapter(delegationItems) { value ->
            delegationFilter = if (TextUtils.equals(value, "不限制")) "" else value
            loadData(isRefresh = true)
            binding?.apply {
                selectCondition(this, R.id.Pe)
                hideFlexbox(this)
            }
        }
    }
    /**
     * Same flow as delegationAdapter, for the ethnic filter and its label id.
     */
    private val ethnicAdapter by lazy {
        ConditionAdapter(ethnicItems) { value ->
            ethnicFilter = if (TextUtils.equals(value, "不限制")) "" else value
            loadData(isRefresh = true)
            binding?.apply {
                selectCondition(this, R.id.Qe)
                hideFlexbox(this)
            }
        }
    }
    /**
     * Same flow as delegationAdapter, for the party filter and its label id.
     */
    private val partyAdapter by lazy {
        ConditionAdapter(partyItems) { value ->
            partyFilter = if (TextUtils.equals(value, "不限制")) "" else value
            loadData(isRefresh = true)
            binding?.apply {
                selectCondition(this, R.id.Re)
                hideFlexbox(this)
            }
        }
    }
    /**
     * Same flow as delegationAdapter, for the pinyin filter and its label id.
     */
    private val pinyinAdapter by lazy {
        ConditionAdapter(pinyinItems) { value ->
            pinyinFilter = if (TextUtils.equals(value, "不限制")) "" else value
            loadData(isRefresh = true)
            binding?.apply {
                selectCondition(this, R.id.Se)
                hideFlexbox(this)
            }
        }
    }

    /**
     * Receives the four option lists from loadSearchConditions and appends them to the backing
     * lists; binding comes afterwards so the lazily built adapters see the filled lists.
     */
    private val conditionListener = { delegation: ArrayList<ConditionBody>,
                                      nation: ArrayList<ConditionBody>,
                                      party: ArrayList<ConditionBody>,
                                      pinyin: ArrayList<ConditionBody>,
        ->
        delegationItems.addAll(delegation)
        ethnicItems.addAll(nation)
        partyItems.addAll(party)
        pinyinItems.addAll(pinyin)
        bindRecyclerAdapters()
    }

    /**
     * hasNext tells RefreshHelper whether more pages exist; isRefresh separates the first page
     * from later pages.
     */
    private val resultCallback: (Boolean, Boolean, ArrayList<CardBody>) -> Unit = { hasNext, isRefresh, dataList ->
        AppLogger.log("hasNext::$hasNext, isRefresh:$isRefresh, list:${dataList.size}")
        binding?.apply {
            // Only an empty first page takes the l() branch; an empty later page still shows
            // content, so earlier cards stay on screen.
            if (isRefresh && dataList.isEmpty()) {
                stateSwitchLayout.l()
            } else {
                stateSwitchLayout.showContent()
            }
            RefreshHelper.finishLoad(smartRefreshLayout, hasNext)
            // A refresh replaces the cards, while a load-more appends them after the existing
            // ones.
            if (isRefresh) {
                newsAdapter.replaceItems(hasNext, dataList)
            } else {
                newsAdapter.appendItems(hasNext, dataList)
            }
        }
    }

    /**
     * isVisible = false sets GONE, so a panel that is INVISIBLE also becomes GONE here.
     */
    private fun hideFlexbox(binding: FragmentSearchResultRepresentBinding) {
        if (binding.flexboxLayout.visibility != View.GONE) {
            binding.flexboxLayout.isVisible = false
        }
    }

    private fun bindRecyclerAdapters() {
        binding?.apply {
            delegationRecycler.adapter = delegationAdapter
            partyRecycler.adapter = partyAdapter
            pinyinRecycler.adapter = pinyinAdapter
            ethnicRecycler.adapter = ethnicAdapter
        }
    }

    /**
     * Sets VISIBLE whenever the panel is not already visible, which covers both GONE and
     * INVISIBLE.
     */
    private fun showFlexbox(binding: FragmentSearchResultRepresentBinding) {
        if (binding.flexboxLayout.visibility != View.VISIBLE) {
            binding.flexboxLayout.isVisible = true
        }
    }

    /**
     * Called with a label id from a label click or from an adapter pick. For a condition label it
     * toggles that label's list, closes the others, and opens the panel only if the list ended up
     * visible, so tapping the same label twice opens and then closes it. Any other id only hides
     * the panel.
     */
    private fun selectCondition(
        binding: FragmentSearchResultRepresentBinding,
        @IdRes id: Int,
    ) {
        when (id) {
            R.id.Re -> {
                toggleRecycler(binding.partyRecycler, binding.ethnicRecycler, binding.delegationRecycler, binding.pinyinRecycler)
                if (binding.partyRecycler.isVisible) showFlexbox(binding)
            }
            R.id.Pe -> {
                toggleRecycler(binding.delegationRecycler, binding.ethnicRecycler, binding.pinyinRecycler, binding.partyRecycler)
                if (binding.delegationRecycler.isVisible) showFlexbox(binding)
            }
            R.id.Qe -> {
                toggleRecycler(binding.ethnicRecycler, binding.delegationRecycler, binding.pinyinRecycler, binding.partyRecycler)
                if (binding.ethnicRecycler.isVisible) showFlexbox(binding)
            }
            R.id.Se -> {
                toggleRecycler(binding.pinyinRecycler, binding.ethnicRecycler, binding.delegationRecycler, binding.partyRecycler)
                if (binding.pinyinRecycler.isVisible) showFlexbox(binding)
            }
            R.id.Ra -> {
                hideFlexbox(binding)
            }
            else -> {
                hideFlexbox(binding)
            }
        }
    }

    /**
     * A visible target becomes GONE and the panel is hidden; a GONE target becomes VISIBLE; an
     * INVISIBLE target is left as it is. Each other list that is not GONE is set GONE, so at most
     * one of the given lists stays open.
     */
    private fun toggleRecycler(target: RecyclerView, vararg src: RecyclerView) {
        if (target.isVisible) {
            target.isVisible = false
            hideFlexbox(binding!!)
        } else if (target.isGone) {
            target.isVisible = true
        }
        src.forEach {
            if (!it.isGone) {
                it.isVisible = false
            }
        }
    }

    /**
     * Runs when the fragment is first shown: the options are requested, and autoRefresh fires
     * onRefresh, which calls loadData(true).
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        presenter.loadSearchConditions(conditionListener)
        binding?.smartRefreshLayout?.autoRefresh()
    }

    override fun onVisibleAgain() {
        super.onVisibleAgain()
        if (pendingRefresh) {
            loadData(true)
            pendingRefresh = false
        }
    }

    /**
     * A new key clears every filter and moves each condition adapter back to its first item so the
     * lists match the cleared filters, then refreshes page one through the refresh layout.
     */
    override fun refreshByKey(key: String, isRenCount: Boolean) {
        searchSource = key
        partyFilter = ""
        pinyinFilter = ""
        ethnicFilter = ""
        delegationFilter = ""
        delegationAdapter.checkFirstItem()
        pinyinAdapter.checkFirstItem()
        partyAdapter.checkFirstItem()
        ethnicAdapter.checkFirstItem()
        binding?.smartRefreshLayout?.autoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {

            // Each condition label gets an icon in place of a trailing "@".
            conditionContainer.children.forEachIndexed { _, view ->
                val textView = view as TextView
                // Every child must be a TextView, or the cast above throws. Example: a label
                // "Party" becomes "Party@", indexOf gives 5, and the span covers index 5 to 6,
                // which is the "@" alone.
                val text = "${textView.text}@"
                val imageLevelSpanStr = SpannableString(text)

                val contentDrawable = ResourcesCompat.getDrawable(resources, R.drawable.I, null)!!.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
                val contentSpan = DrawableSpan(contentDrawable)

                val start = text.indexOf("@")
                imageLevelSpanStr.setSpan(
                    contentSpan,
                    start,
                    start + 1,
                    1,
                )
                textView.text = imageLevelSpanStr
                // The label's own view id picks the branch in selectCondition.
                textView.setOnClickListener {
                    selectCondition(this, it.id)
                }
            }

            // Tapping the card hides the panel; the second card reuses this handler through
            // callOnClick.
            materialCard.setOnClickListener {
                hideFlexbox(this)
            }

            materialCard2.setOnClickListener {
                materialCard.callOnClick()
            }

            delegationRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            partyRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            pinyinRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            ethnicRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

            // Each list gets its own listener, which caps that list once after its first measured
            // layout.
            delegationRecycler.viewTreeObserver.addOnGlobalLayoutListener(MaxHeightLayoutListener(delegationRecycler))
            partyRecycler.viewTreeObserver.addOnGlobalLayoutListener(MaxHeightLayoutListener(partyRecycler))
            pinyinRecycler.viewTreeObserver.addOnGlobalLayoutListener(MaxHeightLayoutListener(pinyinRecycler))
            ethnicRecycler.viewTreeObserver.addOnGlobalLayoutListener(MaxHeightLayoutListener(ethnicRecycler))

            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = newsAdapter

            // Both gestures go through loadData with the current key and filters; only the page
            // mode differs.
            smartRefreshLayout.setOnRefreshLoadMoreListener(
                object : OnRefreshLoadMoreListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        loadData(true)
                    }

                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        loadData(false)
                    }
                },
            )
        }
    }

    /**
     * Arguments are read here, before onViewCreated and any load, so searchSource holds the
     * factory key when the first refresh runs. Without arguments both fields keep their defaults,
     * and a missing key string becomes empty.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            searchType = it.getInt("key_search_type")
            searchSource = it.getString("key_search_source") ?: ""
        }
    }

    /**
     * The repository gets all four filters on every call, with empty strings passed as they are,
     * and results come back through resultCallback.
     */
    private fun loadData(isRefresh: Boolean) {
        presenter.loadRenNews(
            isRefresh,
            searchSource,
            partyFilter,
            ethnicFilter,
            pinyinFilter,
            delegationFilter,
            resultCallback,
        )
    }

    override fun getBindingClass(): Class<FragmentSearchResultRepresentBinding> {
        return FragmentSearchResultRepresentBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.K1
    }

    // Caps the view's height once, after its first layout pass that gives it a height.
    private class MaxHeightLayoutListener(
        private val view: View,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Removed after the first layout pass that gives the view a height, so the cap runs once.
         * Later layouts are not checked.
         */
        override fun onGlobalLayout() {
            val viewHeight = view.height
            // Zero height means the view has not been measured yet, so the listener stays
            // registered for the next pass.
            if (viewHeight == 0) return
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Example: a list measured at 600 px is set to 408, while one at 300 keeps its height;
            // the listener is already removed either way.
            if (viewHeight > 408) {
                val params = view.layoutParams
                params.height = 408
                view.layoutParams = params
            }
        }
    }
}
