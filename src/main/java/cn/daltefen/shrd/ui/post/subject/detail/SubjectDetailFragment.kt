/*
 * Shows the detail screen for one subject: the content id comes from the arguments, the controller
 * loads the detail, and bindDetail fills a header list, a node list, a ViewPager of node pages,
 * tabs and two tag flow layouts, all backed by the one shared specialChildList. These views drive
 * each other: selecting a tab scrolls the node list and marks the tag, scrolling the node list
 * moves the pager, and tapping a tag moves the pager and folds the tag panel. The app bar offset
 * switches the toolbar between two icon and background styles and shows a divider once the bar is
 * fully collapsed. The tag panel opens and closes by animating tfLayout1's height between 44dp and
 * tfLayout2's full height. The fragment is registered on the default EventBus from onCreate to
 * onDestroy, and a MoreSubjectEvent jumps the pager to the last page.
 */
package cn.daltefen.shrd.ui.post.subject.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.body.SpecialChildBody
import cn.daltefen.shrd.share.helper.ShareLauncher
import cn.daltefen.shrd.ui.post.subject.detail.adapter.SubjectViewPagerAdapter
import cn.daltefen.shrd.ui.post.subject.detail.adapter.content.SubjectDetailContentAdapter
import cn.daltefen.shrd.ui.post.subject.detail.adapter.header.SubjectDetailHeaderAdapter

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.BetterTabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jsheng.exttablayout.widget.TabLayout
import com.jsheng.stateswitchlayout.StateSwitchLayout
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import event.MoreSubjectEvent
import event.PositionEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import click.ClickUtils

import delay.DelayUtils as DelayHelper

import screen.ScreenUtils

import kotlin.math.abs

class SubjectDetailFragment : BaseFragment(), BetterTabLayout.OnTabSelectedListener {

  companion object {

    @JvmStatic
    fun newInstance(intent: Intent): SubjectDetailFragment {
      val bundle = intent.extras
      return SubjectDetailFragment().apply {
        arguments = bundle
      }
    }
  }

  private var statusView: View? = null
  private var backBtn: ImageView? = null
  private var shareBtn: ImageView? = null
  private var ablTop: ViewGroup? = null
  private var appBarLayout: AppBarLayout? = null
  private var rvRecycle: RecyclerView? = null
  private var rvTabRecycle: RecyclerView? = null
  private var bodyRelative: ViewGroup? = null
  private var layoutCollection: ViewGroup? = null
  private var tabLayout: TabLayout? = null
  private var layoutTag: ViewGroup? = null
  private var tfLayout1: TagFlowLayout? = null
  private var tfLayout2: TagFlowLayout? = null
  private var layoutExpand: ViewGroup? = null
  private var detailContainer: ViewPager? = null
  private var statusLayout: StateSwitchLayout? = null
  private var viewDiv: View? = null
  private var viewDiv2: View? = null
  /**
   * Records which of the two toolbar styles updateStatusBarStyle last applied, so the views are
   * only updated when the style changes.
   */
  private var isStatusIconDark = false
  /**
   * Stays 0 when the arguments lack "key_cont_id" or are null; loadData sends it as is.
   */
  private var contId = 0L

  // 是否在进行tab页面滚动
  private var isScrollingForTab = false

  override fun getLayoutId(): Int {
    return R.layout.F1
  }

  override fun bindView(bindSource: View) {
    super.bindView(bindSource)
    statusView = bindSource.findViewById(R.id.mj)
    backBtn = bindSource.findViewById(R.id.Rg)
    shareBtn = bindSource.findViewById(R.id.oh)
    ablTop = bindSource.findViewById(R.id.Wg)
    appBarLayout = bindSource.findViewById(R.id.C)
    rvRecycle = bindSource.findViewById(R.id.O5)
    rvTabRecycle = bindSource.findViewById(R.id.N2)
    bodyRelative = bindSource.findViewById(R.id.ng)
    layoutCollection = bindSource.findViewById(R.id.og)
    tabLayout = bindSource.findViewById(R.id.qg)
    layoutTag = bindSource.findViewById(R.id.F)
    tfLayout1 = bindSource.findViewById(R.id.d2)
    tfLayout2 = bindSource.findViewById(R.id.h4)
    layoutExpand = bindSource.findViewById(R.id.G)
    detailContainer = bindSource.findViewById(R.id.Ij)
    statusLayout = bindSource.findViewById(R.id.Rf)
    viewDiv = bindSource.findViewById(R.id.Qb)
    viewDiv2 = bindSource.findViewById(R.id.Rb)

    backBtn!!.setOnClickListener {
      goBack(it)
    }

    layoutTag!!.setOnClickListener {
      expandTags(it)
    }

    layoutExpand!!.setOnClickListener {
      collapseTags(it)
    }

    shareBtn!!.setOnClickListener {
      shareContent(it)
    }
  }

  override fun initData(bundle: Bundle?) {
    super.initData(bundle)
    // Must run before loadData, which initSwipeBack calls and which sends contId to the
    // controller.
    contId = arguments?.getLong("key_cont_id") ?: 0
  }

  override fun initImmersionBar() {
    ImmersionBar.with(this).statusBarView(statusView).statusBarDarkFont(true).init()
  }

  /**
   * Built on first use and given the fragment's lifecycle; the public controller getter further
   * down returns this same instance.
   */
  private val subjectDetailController by lazy {
    SubjectDetailController(lifecycle)
  }

  // 详情数据body
  private var detailBody: NewsDetailBody? = null

  // 头部列表adapter
  private var headerAdapter: SubjectDetailHeaderAdapter? = null

  // 详情列表adapter
  private var detailAdapter: SubjectDetailContentAdapter? = null

  // 详情的VP adpter
  private var vpDetailAdapter: SubjectViewPagerAdapter? = null

  // 详情的列表layoutManager
  private var itemLayoutManager: LinearLayoutManager? = null

  // 专题的tag列表
  private val specialChildList = arrayListOf<SpecialChildBody>()

  // 选中的tag,根据选中tag进行界面滚动
  private var tfLayoutAdapter1: TagAdapter<SpecialChildBody>? = null

  // 全部的tag
  private var tfLayoutAdapter2: TagAdapter<SpecialChildBody>? = null

  private val shareHelperLazy = lazy { ShareLauncher() }

  /**
   * Runs on each successful load, including retries from the error view, so adapters and the
   * layout manager are reused when they already exist; because they all hold the same
   * specialChildList object, which loadSpecialChildren refills in place, they see the new nodes.
   */
  fun bindDetail(detailBody: NewsDetailBody) {
    // 保存详情数据
    this.detailBody = detailBody

    // 获取所有节点.
    loadSpecialChildren(detailBody)
    // 完整数据加载成功，查看是否需要展开
    updateTagVisibility()

    // 头部列表
    rvRecycle!!.isFocusableInTouchMode = false
    rvRecycle!!.layoutManager = LinearLayoutManager(context)
    rvRecycle!!.isNestedScrollingEnabled = false
    // 创建adapter
    headerAdapter = SubjectDetailHeaderAdapter(detailBody)
    rvRecycle!!.adapter = headerAdapter
    // With no nodes, every node-related view is hidden and the pager, tabs and tag adapters are
    // left unset.
    if (specialChildList.isEmpty()) {
      tabLayout!!.visibility = View.GONE
      tfLayout1!!.visibility = View.GONE
      rvTabRecycle!!.visibility = View.GONE
      viewDiv!!.visibility = View.GONE
    } else {
      tabLayout!!.visibility = View.VISIBLE
      tfLayout1!!.visibility = View.VISIBLE
      rvTabRecycle!!.visibility = View.VISIBLE
      viewDiv!!.visibility = View.VISIBLE
      // 获取节点列表
      rvTabRecycle!!.isFocusableInTouchMode = false
      if (itemLayoutManager == null) {
        itemLayoutManager = LinearLayoutManager(context)
      }
      rvTabRecycle!!.layoutManager = itemLayoutManager
      rvTabRecycle!!.isNestedScrollingEnabled = true
      // 创建adapter
      if (detailAdapter == null) {
        detailAdapter = SubjectDetailContentAdapter(specialChildList)
      }
      rvTabRecycle!!.adapter = detailAdapter

      // 获取viewpager
      vpDetailAdapter = SubjectViewPagerAdapter(childFragmentManager, specialChildList)
      detailContainer!!.adapter = vpDetailAdapter
      // Keeps every node page alive instead of only the neighbours; with 6 nodes the limit is 6.
      detailContainer!!.offscreenPageLimit = specialChildList.size
      tabLayout!!.setupWithViewPager(detailContainer)
      tabLayout!!.addOnTabSelectedListener(this)

      //获取列表的tag
      if (tfLayoutAdapter2 == null) {
        tfLayoutAdapter2 = NodeTagAdapter(specialChildList)
      }
      if (tfLayoutAdapter1 == null) {
        tfLayoutAdapter1 = SelectTagAdapter(specialChildList)
        tfLayoutAdapter1?.j(0)
      }
      // tfLayout1 shows the selectable style and tfLayout2 shows every tag in plain style; both
      // read the same list.
      tfLayout1!!.setAdapter(tfLayoutAdapter1)
      tfLayout2!!.setAdapter(tfLayoutAdapter2)

      // 监听点击
      tfLayout1!!.setOnTagClickListener { view: View?, position: Int, parent: FlowLayout? ->
        //收起
        appBarLayout!!.setExpanded(false, true)
        detailContainer!!.currentItem = position
        layoutExpand!!.performClick()
        true
      }
    }
    // 按节点数量决定tab和分割线的显示
    if (specialChildList.isEmpty()) {
      tabLayout!!.visibility = View.GONE
      tfLayout1!!.visibility = View.GONE
      rvTabRecycle!!.visibility = View.GONE
      viewDiv!!.visibility = View.GONE
      return
    }
    // With a single node the tab strip and its divider are hidden, but the tag row and node list
    // stay visible.
    if (specialChildList.size == 1) {
      tabLayout!!.visibility = View.GONE
      viewDiv!!.visibility = View.GONE
    } else {
      tabLayout!!.visibility = View.VISIBLE
      viewDiv!!.visibility = View.VISIBLE
    }
  }

  @Subscribe
  fun handleSubjectMoreSubjectEvent(event: MoreSubjectEvent?) {
    // 跳转到详情最后一页
    if (specialChildList.isNotEmpty() && !isScrollingForTab) {
      detailContainer!!.currentItem = specialChildList.size - 1
    }
  }

  @Subscribe
  fun handleSubjectColumnEvent(event: PositionEvent) {
  }

  //是否第一次进入页面
  private var isFirst = true
  override fun initSwipeBack(bundle: Bundle?) {
    super.initSwipeBack(bundle)
    statusLayout!!.setErrorClickListener {
      if (ClickUtils.isFastClick(it.id)) return@setErrorClickListener
      loadData()
    }
    statusLayout!!.h(false) {
      goBack(it)
    }
    // verticalOffset is 0 when the bar is fully expanded and grows more negative as it collapses.
    // The style threshold is half of 98/375 of the screen width: on a 1080 px screen that is
    // 141.12 px, so offset -100 picks the first style and -150 the second.
    appBarLayout!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
      // 判断是否需要变色
      if (abs(verticalOffset) < ScreenUtils.getScreenWidth(requireContext()) * 98f / 375f / 2f) {
        updateStatusBarStyle(true)
      } else if (abs(verticalOffset) >= ScreenUtils.getScreenWidth(requireContext()) * 98f / 375f / 2f) {
        updateStatusBarStyle(false)
      }

      // 判断是否全部隐藏
      if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
        updateStatusBarStyle(false)
        viewDiv2!!.visibility = View.VISIBLE
      } else {
        viewDiv2!!.visibility = View.GONE
      }
    })

    // 请求数据
    loadData()
    // 添加监听
    rvTabRecycle?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      // Keeps the pager on the first node visible in the list; a null layout manager (before any
      // nodes are bound) gives page 0.
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val firstItemPosition = itemLayoutManager?.findFirstVisibleItemPosition() ?: 0
        detailContainer!!.currentItem = firstItemPosition
      }
    })
  }

  fun goBack(view: View) {
    if (ClickUtils.isFastClick(view.id)) return
    requireActivity().onBackPressed()
  }

  /**
   * Scrolls the node list so the chosen node sits at the top, which in turn fires the scroll
   * listener that sets the pager to that same position.
   */
  override fun onTabSelected(tab: BetterTabLayout.Tab) {
    tab.view.tabTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    itemLayoutManager?.scrollToPositionWithOffset(tab.position, 0)
    tfLayoutAdapter1?.j(tab.position)
    // The first selection this fragment receives leaves the app bar as it is; every later one
    // collapses it with animation.
    if (!isFirst) {
      appBarLayout!!.setExpanded(false, true)
    }
    isFirst = false
    // Opens a 200 ms window during which handleSubjectMoreSubjectEvent does nothing.
    isScrollingForTab = true
    DelayHelper.postDelayed(this, 200L) {
      isScrollingForTab = false
    }
  }

  override fun onTabUnselected(tab: BetterTabLayout.Tab) {
    tab.view.tabTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
  }

  override fun onTabReselected(tab: BetterTabLayout.Tab) {
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Events are delivered from fragment start until onDestroy unregisters.
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun switchState(state: Int, payload: Any?) {
    super.switchState(state, payload)
    statusLayout!!.q(state)
    // Only a Throwable payload with state 5 puts its message into the status layout; other states
    // just switch the layout.
    if (state == 5 && payload is Throwable) {
      statusLayout!!.setSvrMsgContent(payload.message)
    }
  }

  private fun expandTags(v: View) {
    // 展开
    bodyRelative!!.visibility = View.GONE
    layoutCollection!!.visibility = View.VISIBLE
    animateToDown()
  }

  private fun collapseTags(v: View) {
    // 折叠
    animateToUp()
  }

  /**
   * 更新状态栏样式
   */
  private fun updateStatusBarStyle(shouldChange: Boolean) {
    // Applies nothing when the requested style is already showing; this runs on every offset
    // callback, so without the check the drawables would be reset on each scroll frame.
    if (isStatusIconDark != shouldChange) {
      if (shouldChange) {
        backBtn!!.setImageResource(R.drawable.P)
        shareBtn!!.setImageResource(R.drawable.c0)
        ablTop!!.setBackgroundResource(R.color.E)
      } else {
        backBtn!!.setImageResource(R.drawable.O)
        ablTop!!.setBackgroundResource(R.color.j)
        shareBtn!!.setImageResource(R.drawable.b0)
      }
      isStatusIconDark = shouldChange
    }
  }

  /**
   * Grows tfLayout1 from 44dp to tfLayout2's measured full height in 500 ms with deceleration; at
   * density 3 that starts at 132 px. When it ends, the pager is set back to wrap_content.
   */
  private fun animateToDown() {
    // 展开
    val layoutParams: ViewGroup.MarginLayoutParams =
      tfLayout1!!.layoutParams as ViewGroup.MarginLayoutParams
    val heightB: Int = tfLayout2!!.totalHeight
    val valueAnimator = ValueAnimator.ofInt(ScreenUtils.dpToPx(44f, requireContext()), heightB)
    valueAnimator.addUpdateListener { animation ->
      layoutParams.height = animation.animatedValue as Int
      tfLayout1!!.layoutParams = layoutParams
    }
    valueAnimator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animator: Animator) {}
      override fun onAnimationEnd(animator: Animator) {
        val layoutParams = detailContainer!!.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        detailContainer!!.layoutParams = layoutParams
        detailContainer!!.refreshDrawableState()
      }
    })
    valueAnimator.interpolator = DecelerateInterpolator()
    valueAnimator.duration = 500

    valueAnimator.start()
  }

  /**
   * Mirror of animateToDown: shrinks tfLayout1 back to 44dp, and only when the animation ends does
   * it swap the collection panel out for the compact body again.
   */
  private fun animateToUp() {
    // 收起
    val layoutParams: ViewGroup.MarginLayoutParams =
      tfLayout1!!.layoutParams as ViewGroup.MarginLayoutParams
    val heightB: Int = tfLayout2!!.totalHeight
    val valueAnimator = ValueAnimator.ofInt(heightB, ScreenUtils.dpToPx(44f, requireContext()))
    valueAnimator.addUpdateListener { animation ->
      layoutParams.height = animation.animatedValue as Int
      tfLayout1!!.layoutParams = layoutParams
    }
    valueAnimator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animator: Animator) {}
      override fun onAnimationEnd(animator: Animator) {
        val layoutParams = detailContainer!!.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        detailContainer!!.layoutParams = layoutParams
        detailContainer!!.refreshDrawableState()
        bodyRelative!!.visibility = View.VISIBLE
        layoutCollection!!.visibility = View.GONE
      }
    })
    valueAnimator.interpolator = DecelerateInterpolator()
    valueAnimator.duration = 500

    valueAnimator.start()
  }

  private fun loadSpecialChildren(detailBody: NewsDetailBody) {
    // A null node list in the response leaves the previous nodes in place; on the first load that
    // means an empty list.
    detailBody.specialChildList?.let { specialChildren ->
      specialChildList.clear()
      specialChildList.addAll(specialChildren)
    }
  }

  private fun shareContent(v: View?) {
    // A null view falls back to View.NO_ID for the fast-click check. Sharing happens only when the
    // loaded detail has share info, so nothing is shared before the first successful load.
    if (ClickUtils.isFastClick(v?.id ?: View.NO_ID)) return
    detailBody?.shareInfo?.also {
      shareHelper.share(it, childFragmentManager)
    }
  }

  /**
   * 计算是否显示全部模块
   */
  private fun updateTagVisibility() {
    // Estimates the width of the tags on one line: each name's text width at 15sp plus 24dp. At
    // density 3 on a 1080 px screen the limit is 1080 - 120 = 960 px, so five names of 130 px give
    // 5 × (130 + 72) = 1010 and show the expand row.
    val paint = TextPaint()
    paint.textSize = ScreenUtils.spToPx(15f, requireContext()).toFloat()
    var sumLength = 0F
    specialChildList.forEach {
      sumLength += paint.measureText(it.nodeInfo?.name ?: "")
      sumLength += ScreenUtils.dpToPx(24f, requireContext())
    }
    if (sumLength >= ScreenUtils.getScreenWidth(requireContext()) - ScreenUtils.dpToPx(
        40f,
        requireContext()
      )
      && specialChildList.size > 1
    ) {
      layoutTag!!.visibility = View.VISIBLE
    } else {
      layoutTag!!.visibility = View.GONE
    }
  }

  val controller: SubjectDetailController
    get() = subjectDetailController
  /**
   * Creates the share launcher only on the first share.
   */
  private val shareHelper: ShareLauncher
    get() = shareHelperLazy.value

  private fun loadData() {
    // On success the detail is bound before the state switches to 4; on failure the controller's
    // code and throwable go straight to switchState.
    controller.loadSpecialDetail(contId, {
      bindDetail(it)
      switchState(4)
    }) { code, throwable ->
      switchState(code, throwable)
    }
  }

  /**
   * Plain tag for the full tag panel: inflates the tag layout and shows the node name, which is
   * empty text when nodeInfo is null.
   */
  internal class NodeTagAdapter(list: ArrayList<SpecialChildBody>) : TagAdapter<SpecialChildBody>(list) {

    override fun getView(
      parent: FlowLayout,
      position: Int,
      nodeObject: SpecialChildBody,
    ): View {
      return LayoutInflater.from(parent.context).inflate(R.layout.k7, parent, false).also {
        val textView = it.findViewById<TextView>(R.id.c2)!!
        textView.text = nodeObject.nodeInfo?.name
      }
    }
  }

  /**
   * Same view as NodeTagAdapter, but with styling overrides for the selected and unselected tags.
   */
  internal class SelectTagAdapter(list: ArrayList<SpecialChildBody>) :
    TagAdapter<SpecialChildBody>(list) {

    // 选中样式
    override fun f(position: Int, view: View) {
      // Marks a tag with a coloured bold label and a visible underline view.
      val textView = view.findViewById<TextView>(R.id.c2)!!
      textView.setTextColor(
        ContextCompat.getColor(view.context, R.color.m)
      )
      textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
      val viewLine = view.findViewById<View>(R.id.t7)!!
      viewLine.visibility = View.VISIBLE
    }

    // 未选中样式
    override fun k(position: Int, view: View) {
      // Undoes the other override: a different colour, normal weight and a hidden underline.
      val textView = view.findViewById<TextView>(R.id.c2)!!
      textView.setTextColor(
        ContextCompat.getColor(view.context, R.color.q)
      )
      textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
      val viewLine = view.findViewById<View>(R.id.t7)!!
      viewLine.visibility = View.GONE
    }

    override fun getView(
      parent: FlowLayout,
      position: Int,
      nodeObject: SpecialChildBody,
    ): View {
      // Inflates the same layout as NodeTagAdapter, so the R.id.c2 and R.id.t7 lookups in the
      // styling overrides find their views.
      return LayoutInflater.from(parent.context).inflate(R.layout.k7, parent, false).also {
        val textView = it.findViewById<TextView>(R.id.c2)!!
        textView.text = nodeObject.nodeInfo?.name
      }
    }
  }
}
