/*
 * Hosts three child screens keyed NEWS, DUKU and YST in one container, with a toolbar flipper that
 * shows search hints. The starting key is read from the arguments in onAttach. After recreation,
 * onCreate re-binds the child instances from the child fragment manager, and switchFragment runs
 * once the view exists. switchFragment adds the selected child on first use, shows it when hidden,
 * and hides the first visible other child. Callers change the screen through selectFragment and
 * forward refreshes or news events, which reach a child only while it is added and visible.
 */
package cn.daltefen.shrd.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.body.SearchWordBody
import cn.daltefen.shrd.databinding.FragmentMainContainerBinding
import cn.daltefen.shrd.ui.main.RefreshListener as ChannelSwitcher
import cn.daltefen.shrd.ui.main.dialog.DialogHomeChannel
import cn.daltefen.shrd.ui.main.fragment.duku.DuKuFragment
import cn.daltefen.shrd.ui.main.fragment.home.NewsFragment
import cn.daltefen.shrd.ui.main.fragment.home.NewsPresenter
import cn.daltefen.shrd.ui.main.fragment.yst.YstFragment
import com.gyf.immersionbar.ImmersionBar
import app.route.NavRouter
import log.Logger
import font.FontHelper
import click.ClickUtils as ClickHelper

/**
 * Implements the aliased refresh listener so the host can route refreshByKey calls by channel key.
 */
class MainContainerFragment :
    LazyXCompatFragment<FragmentMainContainerBinding>(), ChannelSwitcher {
    companion object {
        /**
         * Bundle key for the starting channel; onAttach reads it and falls back to NEWS when
         * absent.
         */
        private const val ARGUMENT_KEY = "argumentKey"
        private const val NEWS = "NEWS"
        private const val DUKU = "DUKU"
        private const val YST = "YST"

        /**
         * The key must be one of the three constants, since switchFragment throws for any other
         * value.
         */
        fun newInstance(key: String = NEWS): MainContainerFragment {
            val mainContainerFragment = MainContainerFragment()
            val args = Bundle()
            args.putString(ARGUMENT_KEY, key)
            mainContainerFragment.arguments = args
            return mainContainerFragment
        }
    }

    /**
     * Selected channel, changed only by onAttach and selectFragment.
     */
    var currentKey = NEWS
        private set

    /**
     * Fresh instances are created with this fragment; after recreation, onCreate replaces them
     * with the children the manager restored, so switchFragment shows and hides those instead.
     */
    private var newsFragment = NewsFragment.newInstance()
    private var duKuFragment = DuKuFragment.newInstance()
    private var ystFragment = YstFragment.create()

    /**
     * Lazy so that requireContext is first called from onResume, while the fragment is attached.
     */
    private val newsPresenter by lazy { NewsPresenter(requireContext()) }
    private fun getPresenter(): NewsPresenter {
        return newsPresenter
    }

    /**
     * Success callback for searchWords. It clears the flipper each time so repeated resumes do not
     * pile up views. An empty list falls back to one fixed hint that opens search with null.
     * Otherwise each word becomes a view carrying its body in the tag, which is read back on
     * click.
     */
    private val searchWordsCallback: (ArrayList<SearchWordBody>) -> Unit = { body: ArrayList<SearchWordBody> ->
        Logger.log("list:${body.size}")
        binding?.viewFlipper?.removeAllViews()
        if (body.isEmpty()) {
            val hintTextView = newHintView()
            hintTextView.text = "都在搜：今日要闻"
            hintTextView.setOnClickListener {
                NavRouter.openSearch(null)
            }
            binding?.viewFlipper?.addView(hintTextView)
        } else {
            body.forEach {
                val hintTextView = newHintView()
                hintTextView.text = it.remark
                hintTextView.tag = it
                hintTextView.setOnClickListener { v ->
                    NavRouter.openSearch(v.tag as SearchWordBody?)
                }
                binding?.viewFlipper?.addView(hintTextView)
            }
            // Flipping starts only with two or more hints, so a single hint stays still.
            if (body.size > 1) {
                binding?.viewFlipper?.startFlipping()
            }
        }
    }

    /**
     * Second callback for searchWords; it replaces the flipper content with the same fixed hint as
     * the empty-list case.
     */
    private val searchHintCreator: () -> Unit = {
        binding?.viewFlipper?.removeAllViews()
        val hintTextView = newHintView()
        hintTextView.text = "都在搜：今日要闻"
        hintTextView.setOnClickListener {
            NavRouter.openSearch(null)
        }
        binding?.viewFlipper?.addView(hintTextView)
    }

    override fun getBindingClass(): Class<*> {
        return FragmentMainContainerBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_container
    }

    /**
     * Listeners and flipper animations are set before switchFragment, which needs the container id
     * from the binding.
     */
    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.btnMine?.setOnClickListener(::onMineClick)
        binding?.viewFlipper?.inAnimation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.search_hint_in)
        binding?.viewFlipper?.outAnimation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.search_hint_out)
        binding?.homeLogo?.setOnClickListener(::onLogoClick)
        switchFragment()
    }

    /**
     * Runs before onCreate, so currentKey is set before the view is created; when there are no
     * arguments, currentKey stays NEWS.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.getString(ARGUMENT_KEY, NEWS)?.let {
            currentKey = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on recreation. The tags match the keys because switchFragment adds each child with
        // currentKey as its tag, and the type checks keep the casts from failing.
        if (savedInstanceState != null) {
            Logger.log("onCreate, savedInstanceState not null")
            if (childFragmentManager.findFragmentByTag(NEWS) is NewsFragment) {
                newsFragment = childFragmentManager.findFragmentByTag(NEWS) as NewsFragment
            }
            if (childFragmentManager.findFragmentByTag(DUKU) is DuKuFragment) {
                duKuFragment = childFragmentManager.findFragmentByTag(DUKU) as DuKuFragment
            }
            if (childFragmentManager.findFragmentByTag(YST) is YstFragment) {
                ystFragment = childFragmentManager.findFragmentByTag(YST) as YstFragment
            }
        }
    }

    /**
     * Hide/show changes, resume and pause all reapply the status bar setup with the search layout
     * as title bar.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateImmersionBar()
    }

    override fun onResume() {
        super.onResume()
        updateImmersionBar()
        // Runs on every resume, so the hints are fetched again whenever the screen returns.
        getPresenter().searchWords(searchWordsCallback, searchHintCreator)
    }

    override fun onPause() {
        super.onPause()
        updateImmersionBar()
    }

    /**
     * Uses binding!!, so it throws if called while no view binding exists.
     */
    fun updateImmersionBar() {
        ImmersionBar
            .with(this, false)
            .titleBar(binding!!.toolbarSearchLayout)
            .init()
    }

    /**
     * Null events are dropped; other events reach the news child only for key NEWS while that
     * child is added and visible.
     */
    fun dispatchNewsEvent(key: String, event: NodeBody?) {
        event ?: return
        // 根据内容tab筛选
        if (key == NEWS && newsFragment.isAdded && newsFragment.isVisible) {
            newsFragment.onEvent(event)
        }
    }

    private fun onMineClick(v: View) {
        // Repeated taps on the same view id are dropped when the helper reports a fast click.
        if (ClickHelper.isFastClick(v.id)) {
            return
        }
        NavRouter.openMonthlyPdf()
    }

    /**
     * Builds one single-line hint row; long text is cut with an ellipsis at the end.
     */
    private fun newHintView(): TextView {
        return TextView(requireContext()).apply {
            textSize = 14F
            setTextColor(Color.parseColor("#ffffaeae"))
            isSingleLine = true
            maxLines = 1
            gravity = Gravity.CENTER_VERTICAL
            ellipsize = TextUtils.TruncateAt.END
            typeface = FontHelper.getDefaultTypeface()
        }
    }

    fun selectFragment(key: String) {
        this.currentKey = key
        switchFragment()
    }

    /**
     * Example: switching from NEWS to DUKU the first time adds DuKuFragment tagged "DUKU", finds
     * newsFragment visible, hides it and commits. Switching back to NEWS shows it and hides
     * DuKuFragment.
     */
    private fun switchFragment() {
        childFragmentManager.beginTransaction().apply {
            // Throws when the binding or container is unavailable.
            val container = binding?.container?.id
                ?: throw RuntimeException("binding?.container?.id not find ")
            val fragment: Fragment = when (currentKey) {
                NEWS -> {
                    newsFragment
                }

                DUKU -> {
                    duKuFragment
                }

                YST -> {
                    ystFragment
                }

                else -> {
                    throw RuntimeException("switchFragment, $currentKey not matcher ")
                }
            }
            if (fragment.isAdded) {
                if (fragment.isHidden) {
                    show(fragment)
                } else {
                    Logger.log("$currentKey 已经显示添加不在处理")
                }
            } else {
                add(container, fragment, currentKey)
            }
            // The checks read state before this transaction commits, so they find the previously
            // shown child. The order is NEWS, DUKU, YST, and only the first match is hidden.
            var fragmentI: Fragment? = null
            if (newsFragment.isAdded && newsFragment.isVisible) {
                fragmentI = newsFragment
            } else if (duKuFragment.isAdded && duKuFragment.isVisible) {
                fragmentI = duKuFragment
            } else if (ystFragment.isAdded && ystFragment.isVisible) {
                fragmentI = ystFragment
            }

            fragmentI?.let {
                // Skipped when the target is the visible child, so reselecting the current key
                // hides nothing.
                if (it != fragment) {
                    hide(it)
                }
            }
            commit()
            // Gray mode is enabled for the news child and disabled for the other two.
            if (fragment is NewsFragment) {
                binding?.mainBar?.enableGray(requireActivity())
            } else {
                binding?.mainBar?.disableGray(requireActivity())
            }
        }
    }

    /**
     * Refreshes the matching child only when it is added and visible, but sets the bar's gray
     * state for the key either way; unknown keys are only logged.
     */
    override fun refreshByKey(key: String, show: Boolean) {
        when (key) {
            NEWS -> {
                if (newsFragment.isAdded && newsFragment.isVisible) {
                    newsFragment.refreshByKey(key, show)
                }
                binding?.mainBar?.enableGray(requireActivity())
            }

            DUKU -> {
                if (duKuFragment.isAdded && duKuFragment.isVisible) {
                    duKuFragment.refreshByKey(key, show)
                }
                binding?.mainBar?.disableGray(requireActivity())
            }

            YST -> {
                if (ystFragment.isAdded && ystFragment.isVisible) {
                    ystFragment.refreshByKey(key, show)
                }
                binding?.mainBar?.disableGray(requireActivity())
            }

            else -> {
                Logger.log("MainContainerFragment, key:$key, logo:$show")
            }
        }
    }

    /**
     * Refreshes whichever child is visible, checked in the order NEWS, DUKU, YST; if none is
     * visible, it opens the channel dialog with the news child's current node.
     */
    private fun onLogoClick(view: View) {
        when {
            newsFragment.isAdded && newsFragment.isVisible -> {
                refreshByKey(NEWS, true)
            }

            duKuFragment.isAdded && duKuFragment.isVisible -> {
                refreshByKey(DUKU, true)
            }

            ystFragment.isAdded && ystFragment.isVisible -> {
                refreshByKey(YST, true)
            }

            else -> {
                val parentId = newsFragment.getCurrentNodeBody()
                DialogHomeChannel.newInstance(parentId).show(childFragmentManager, "TAG")
            }
        }
    }
}
