/*
 * Drives the search screen: an input field, history tags, a list from the news presenter and a
 * tabbed pager of results. A search can be typed with the keyboard's search action, tapped on a
 * tag or list row, or passed in through the intent; each path first stores the word in
 * SearchRepository, then calls showSearchResult. That method swaps the default panel for the
 * pager, redraws history tags from the repository and passes the word to the pager adapter only
 * when it changed. The close button returns to the default panel, and tagsLoaded picks truncated
 * or full history.
 */
package cn.daltefen.shrd.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger
import app.toast.ActivityHelper
import cache.CacheEntity
import cn.bratetia.android.widget.shape.view.ShapeTextView
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.SearchWordBody
import cn.daltefen.shrd.databinding.ActivitySearchBinding
import cn.daltefen.shrd.ui.main.fragment.home.NewsPresenter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.runBlocking
import screen.ScreenUtils
import task.DelayedAction

class SearchActivity : SwipeCompatActivity<ActivitySearchBinding>() {
    override fun getGenericClass(): Class<ActivitySearchBinding> = ActivitySearchBinding::class.java
    override fun getLayoutResId(): Int = R.layout.s

    private val pagerAdapter: SearchPagerAdapter by lazy { SearchPagerAdapter(this) }

    private val newsPresenter: NewsPresenter by lazy { NewsPresenter(this) }
    /**
     * Keyword handed in by the launching intent; filled in onPreCreate and read once in
     * onAfterCreated.
     */
    private var searchBody: SearchWordBody? = null
    /**
     * Last word sent to the pager adapter. It is compared ignoring case, so repeating a search
     * does not reload the pages, and the close button resets it to empty.
     */
    private var currentSearchWord: String = ""

    private val searchTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Only toggles the clear button: it is hidden as INVISIBLE, keeping its space, for null or
        // blank text and shown otherwise.
        override fun afterTextChanged(s: Editable?) {
            binding?.run {
                if (s.isNullOrBlank()) {
                    if (close.visibility != View.INVISIBLE) close.visibility = View.INVISIBLE
                } else {
                    if (close.visibility != View.VISIBLE) close.visibility = View.VISIBLE
                }
            }
        }
    }

    private val hintUpdater: () -> Unit = {
        binding?.searchInput?.hint = "都在搜：上海人大"
    }

    /**
     * Shared by tag views and list rows. The word is stored before the result is shown; the input
     * shows the remark while the search uses the word field, so the two can differ.
     */
    private val onWordClick: (SearchWordBody) -> Unit = { word ->
        runBlocking {
            searchRepository.saveLocalWords(CacheEntity(1L, word.word.orEmpty(), word.remark.orEmpty()))
        }
        binding?.apply {
            searchInput.text = SpannableStringBuilder(word.remark.orEmpty())
            showSearchResult(container, defaultContainer, word.word.orEmpty())
        }
    }

    /**
     * First callback of NewsPresenter.searchWords. A non-empty list gets a fresh
     * SearchWordsAdapter and shows mGroup2; an empty one hides the group.
     */
    private val onHistoryLoaded: (ArrayList<SearchWordBody>) -> Unit = { historyList ->
        AppLogger.debugFlag("list:${historyList.size}")
        if (historyList.isNotEmpty()) {
            if (binding?.mGroup2?.visibility != View.VISIBLE) binding?.mGroup2?.visibility = View.VISIBLE
            binding?.recyclerView?.adapter = SearchWordsAdapter(historyList, onWordClick)
        } else if (binding?.mGroup2?.visibility != View.GONE) {
            binding?.mGroup2?.visibility = View.GONE
        }
    }

    /**
     * Inflated without a parent, so the caller adds it to the flexbox. The label is the entry's
     * remark, and a click replays the entry through onWordClick.
     */
    private fun createTagView(item: CacheEntity): View {
        val view = LayoutInflater.from(this).inflate(R.layout.C4, null, false)
        view.findViewById<ShapeTextView>(R.id.vb)?.text = item.remark
        val data = SearchWordBody().apply {
            remark = item.remark
            word = item.word
        }
        view.setOnClickListener { onWordClick(data) }
        return view
    }

    /**
     * Set once the full list is drawn via the "more" entry, so later refreshes keep every tag; the
     * clean button sets it back to false.
     */
    private var tagsLoaded = false
    /**
     * Draws every stored entry with a non-empty word, with no width limit, replacing whatever the
     * flexbox held.
     */
    private fun loadHistoryTags(binding: ActivitySearchBinding) = with(binding) {
        flexboxLayout.removeAllViews()
        runBlocking { searchRepository.loadLocalWords() }.filterNotNull().forEach { item ->
            if (item.word.isNotEmpty()) {
                val view = createTagView(item)
                flexboxLayout.addView(view)
            }
        }
        tagsLoaded = true
    }

    /**
     * Draws truncated history: tags are added in stored order until their estimated width passes
     * the budget. The "more" view then replaces the overflowing tag and all tags after it.
     */
    private fun setupHistory(binding: ActivitySearchBinding) = with(binding) {
        val moreView =
            LayoutInflater.from(this@SearchActivity).inflate(R.layout.D4, null, false).apply {
                setOnClickListener { loadHistoryTags(binding) }
            }
        mGroupHistory.visibility = View.GONE

        val history = runBlocking { searchRepository.loadLocalWords() }.filterNotNull()

        if (history.isEmpty() && mGroupHistory.visibility != View.GONE) {
            mGroupHistory.visibility = View.GONE
            return@with
        }
        if (history.isNotEmpty() && mGroupHistory.visibility != View.VISIBLE) {
            mGroupHistory.visibility = View.VISIBLE
        }
        if (flexboxLayout.flexItemCount > 0) {
            flexboxLayout.removeAllViews()
        }

        val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.c)
        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.d)
        // Budget is twice the screen width minus four margins; for example, a 1080 px screen with
        // a 30 px margin gives 2160 - 120 = 2040 px.
        val maxWidth = (ScreenUtils.getScreenWidth(this@SearchActivity) * 2) - horizontalMargin * 4
        val dividerWidth = flexboxLayout.dividerDrawableHorizontal?.intrinsicWidth ?: 0
        val textPadding = resources.getDimensionPixelOffset(R.dimen.b)
        var lineWidth = horizontalPadding + dividerWidth
        for (item in history) {
            if (item.word.isNotEmpty()) {
                val view = createTagView(item)
                // Each tag adds its label width, twice the text padding and one divider. For
                // example, with 20 px padding, a 10 px divider and 15 px text padding, a 100 px
                // label takes the sum from 30 to 170.
                lineWidth += view.findViewById<ShapeTextView>(R.id.vb)!!.paint.measureText(item.remark).toInt() + textPadding * 2 + dividerWidth
                // once the tags no longer fit, show the "more" entry instead of the rest
                if (lineWidth > maxWidth) {
                    flexboxLayout.addView(moreView)
                    break
                }
                flexboxLayout.addView(view)
            }
        }
    }

    private fun refreshHistoryTags() {
        binding?.let {
            if (tagsLoaded) {
                loadHistoryTags(it)
            } else {
                setupHistory(it)
            }
        }
    }


    override fun onAfterCreated(savedInstanceState: Bundle?) {
        newsPresenter.searchWords(onHistoryLoaded, hintUpdater)
        val binding = this.binding ?: return
        binding.apply {
            cancel.setOnClickListener {
                ActivityHelper.hideKeyboard(searchInput)
                finish()
            }

            // Only the IME search action with non-empty text saves and searches. Returning false
            // in every case leaves the event to default handling.
            searchInput.setOnEditorActionListener { v, actionId, event ->
                val word = v.text?.toString().orEmpty()
                if (word.isEmpty()) return@setOnEditorActionListener false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    runBlocking { SaveSearchWordTask(this@SearchActivity, word).execute() }
                    showSearchResult(container, defaultContainer, word)
                }
                return@setOnEditorActionListener false
            }

            clean.setOnClickListener {
                // Clearing also resets tagsLoaded, so the next redraw is truncated again.
                runBlocking { searchRepository.clearLocalWords() }
                mGroupHistory.visibility = View.GONE
                tagsLoaded = false
            }
            searchInput.addTextChangedListener(searchTextWatcher)
            close.setOnClickListener {
                // The watcher is detached while the text is cleared, so afterTextChanged does not
                // run; the clear button is hidden directly instead.
                searchInput.removeTextChangedListener(searchTextWatcher)
                searchInput.text = SpannableStringBuilder("")
                if (close.visibility != View.INVISIBLE) close.visibility = View.INVISIBLE
                if (defaultContainer.visibility != View.VISIBLE) defaultContainer.visibility =
                    View.VISIBLE
                if (container.visibility != View.GONE) container.visibility = View.GONE
                // Forgetting the word means searching it again after closing reloads the pages.
                if (viewPager2.currentItem != 0) viewPager2.currentItem = 0
                currentSearchWord = ""
                searchInput.addTextChangedListener(searchTextWatcher)
            }
            setupHistory(binding)
            recyclerView.layoutManager = LinearLayoutManager(this@SearchActivity, RecyclerView.VERTICAL, false)
            tabLayout.addOnTabSelectedListener(TabSelectedListener())
            // Every page stays alive offscreen, so switching tabs does not rebuild pages.
            viewPager2.offscreenPageLimit = pagerAdapter.itemCount
            viewPager2.adapter = pagerAdapter
            TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                val titles = SearchPagerAdapter.tabTitles
                tab.customView = layoutInflater.inflate(R.layout.R4, null).apply {
                    findViewById<ShapeTextView>(R.id.vb)?.apply {
                        text = titles[position]
                        // Every label except the first starts enabled; from then on,
                        // TabSelectedListener keeps a disabled label meaning selected.
                        isEnabled = position != 0
                    }
                }
            }.attach()

            // A keyword from the intent is stored and searched at once; without one, the keyboard
            // opens after 500 ms.
            searchBody?.let {
                val word = it.word.orEmpty()
                val remark = it.remark.orEmpty()
                runBlocking {
                    searchRepository.saveLocalWords(CacheEntity(1L, word, remark))
                }
                searchInput.text =
                    SpannableStringBuilder(remark)
                showSearchResult(binding.container, binding.defaultContainer, word)
            } ?: searchInput.postDelayed({ ActivityHelper.showKeyboard(searchInput) }, 500L)
        }
    }

    private fun showSearchResult(container: View, defaultContainer: View, word: String) {
        if (container.visibility != View.VISIBLE) container.visibility = View.VISIBLE
        if (defaultContainer.visibility != View.GONE) defaultContainer.visibility = View.GONE
        refreshHistoryTags()
        binding?.run {
            ActivityHelper.hideKeyboard(searchInput)
            searchInput.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                // Puts the cursor after the last character; for empty text lastIndex is -1, giving
                // 0.
                setSelection((text?.lastIndex ?: 0) + 1)
            }
            // refresh
            if (!currentSearchWord.equals(word, true) && word.isNotEmpty()) {
                currentSearchWord = word
                pagerAdapter.setSearchKey(currentSearchWord, viewPager2.currentItem)
            }
        }
    }

    override fun onDestroy() {
        // Closing the keyboard is handed to DelayedAction with a 500 ms delay, ahead of the
        // superclass teardown.
        DelayedAction.run(this, 500L) {
            ActivityHelper.closeKeyboard(this@SearchActivity)
        }
        super.onDestroy()
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.j)
            statusBarDarkFont(true)
        }.init()
        // onAfterCreated reads searchBody, so this read has to happen first.
        searchBody = intent?.getParcelableExtra("key_data_keyword")
    }

    /**
     * Built lazily with the activity's lifecycleScope; it is internal so that SaveSearchWordTask
     * can reach it.
     */
    internal val searchRepository: SearchRepository by lazy { SearchRepository(this, lifecycleScope) }

    /**
     * A disabled label marks the selected tab: selecting disables it, leaving enables it again,
     * and reselecting changes nothing.
     */
    private class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<ShapeTextView>(R.id.vb)?.isEnabled = false
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<ShapeTextView>(R.id.vb)?.isEnabled = true
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
