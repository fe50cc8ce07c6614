/*
 * Shows a paged list of monthly issues next to a PDF viewer, and loads the chosen issue's PDF from
 * its url. The presenter fetches pages and passes each one to pageCallback. That callback finishes
 * the refresh layout, fills or extends the adapter and, on a refresh, opens the first issue.
 * Tapping a row goes through the adapter to item2Method. PDF loads run in pdfScope one at a time,
 * and every failure ends in showLoadError, whose retry reloads the same url.
 */
package cn.daltefen.shrd.ui.main.pdf

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.log.AppLogger
import cn.bratetia.recyclerview.adapter.decoration.LinearDecoration
import cn.daltefen.android.activity.CompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.MonthlyPdfBody
import cn.daltefen.shrd.databinding.ActivityMonthlyPdfBinding
import cn.daltefen.shrd.widget.RefreshHelper
import com.google.common.collect.Lists
import com.gyf.immersionbar.ImmersionBar
import screen.ScreenUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import java.net.URL

class MonthlyPdfActivity : CompatActivity<ActivityMonthlyPdfBinding>() {

    private val presenter by lazy {
        MonthlyPdfPresenter(this)
    }

    /**
     * Owns every PDF load coroutine so that onDestroy can cancel them all together; a load still
     * opening its stream is cancelled and never hands the stream to the viewer.
     */
    private val pdfScope = MainScope()
    /**
     * Holds only the most recent load; loadPdf cancels it before starting another, so a slow
     * earlier stream cannot replace a newer issue.
     */
    private var pdfJob: Job? = null

    override fun onDestroy() {
        // Cancelled before super so that no pending load resumes onto the viewer after the
        // activity is torn down.
        pdfScope.cancel()
        super.onDestroy()
    }

    /**
     * Row-tap handler given to the adapter, which has already marked the tapped row selected:
     * shows that issue in the title, loads its PDF and hides mGroup.
     */
    private val item2Method: (MonthlyPdfBody) -> Unit = {
        binding?.run {
            title.text = String.format("人大月刊  ${it.issue}")
            loadPdf(it.url.orEmpty(), this)
            mGroup.visibility = View.GONE
        }
    }
    private val adapter by lazy {
        PdfAdapter(Lists.newArrayList(), item2Method)
    }

    override fun getGenericClass(): Class<ActivityMonthlyPdfBinding> =
        ActivityMonthlyPdfBinding::class.java

    override fun getLayoutResId(): Int = R.layout.m

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        // Starts the first page request before the listeners are wired; the presenter delivers the
        // result later on the main thread.
        loadData(true)
        binding?.run {
            back.setOnClickListener {
                onBackClicked(it)
            }
            title.text = "人大月刊"
            recyclerView.run {
                layoutManager =
                    LinearLayoutManager(this@MonthlyPdfActivity, LinearLayoutManager.VERTICAL, false)
                adapter = this@MonthlyPdfActivity.adapter
                addItemDecoration(
                    LinearDecoration(
                        ScreenUtils.dpToPx(0.5f, this@MonthlyPdfActivity),
                        ResourcesCompat.getColor(this@MonthlyPdfActivity.resources, R.color.l, null),
                        false,
                        ScreenUtils.dpToPx(15f, this@MonthlyPdfActivity),
                        0
                    )
                )
            }
            // Pull-down resets the presenter's paging cursor, while pull-up asks for the next page
            // with the cursor the presenter kept.
            smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadData(true)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadData(false)
                }
            })
            line2.setOnClickListener {
                onLine2Clicked(this, it)
            }
            menu.setOnClickListener {
                onMenuClicked(this, it)
            }
        }
    }

    override fun onImmersionBar(savedInstanceState: Bundle?) {
        super.onImmersionBar(savedInstanceState)
        with(ImmersionBar.with(this, false)) {
            statusBarColor(R.color.j)
            statusBarDarkFont(true)
            init()
        }
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        onImmersionBar(savedInstanceState)
    }

    private fun onBackClicked(view: View) {
        finish()
    }


    private fun loadData(refresh: Boolean) {
        presenter.requestPage(refresh, pageCallback)
    }

    /**
     * Called on the main thread with each page. The refresh layout is finished with the hasNext
     * flag in both modes. A refresh replaces the rows and, if the page is non-empty, opens its
     * first issue, which is the row the presenter marked selected; a load-more only appends.
     */
    private val pageCallback = fun(more: Boolean, refresh: Boolean, list: ArrayList<MonthlyPdfBody>) {
        AppLogger.log("doSubscribe, hasNext:$more, isRefresh:$refresh, list:${list.size} ")
        binding?.run {
            if (!stateSwitchLayout.isContentState()) {
                stateSwitchLayout.switchState(4)
            }
            RefreshHelper.finishRefresh(smartRefreshLayout, more)
            if (refresh) {
                if (list.isNotEmpty()) {
                    val first = list[0]
                    loadPdf(first.url.orEmpty(), this)
                    title.text = String.format("人大月刊  ${first.issue}")
                }
                adapter.replaceItems(more, list)
            } else {
                adapter.appendItems(more, list)
            }
        }
    }

    /**
     * The stream is opened on the IO dispatcher without holding the main thread. Failures while
     * opening, such as a malformed or empty url or a missing file, reach the catch below rather
     * than the viewer callbacks.
     */
    private fun loadPdf(url: String, binding: ActivityMonthlyPdfBinding) {
        AppLogger.log("loadPdf, url:$url")
        // Cancelling first keeps at most one load live.
        pdfJob?.cancel()
        pdfJob = pdfScope.launch { try {
            binding.loadingStateSwitchLayout.showLoading()
            binding.pdfView
                .fromStream(
                    // the stream is opened on the IO dispatcher, then the viewer resumes on main
                    withContext(Dispatchers.IO) {
                        return@withContext URL(url).openStream()
                    }
                )
                .onLoad { pages ->
                    binding.loadingStateSwitchLayout.showContent()
                    AppLogger.log("nbPages:$pages")
                }
                .onError {
                    showLoadError(url, it, binding)
                }
                .spacing(ScreenUtils.dpToPx(2f, this@MonthlyPdfActivity))
                .enableAnnotationRendering(true)
                .enableAntialiasing(true)
                .onPageError { _, t ->
                    showLoadError(url, t, binding)
                    // Overwrites the tip that showLoadError just set with a generic failure text,
                    // so page errors never show the not-found wording; T0 keeps the visibility
                    // showLoadError chose.
                    binding.loadingStateSwitchLayout.showSvrMsg()
                    binding.loadingStateSwitchLayout.setSvrMsgContent("文件加载失败")
                }
                .load()
        } catch (t: CancellationException) {
            // Rethrown so that a load cancelled by a newer loadPdf or by onDestroy ends quietly
            // instead of showing an error.
            throw t
        } catch (t: Exception) {
            showLoadError(url, t, binding)
        } }
    }

    /**
     * Picks the wording by exception type. A FileNotFoundException, such as openStream gets for an
     * HTTP 404, hides T0 and asks the user to contact support. Any other failure shows the retry
     * text with T0 visible. The click listener is set in both cases and reloads the same url.
     */
    private fun showLoadError(url: String, t: Throwable, binding: ActivityMonthlyPdfBinding) {
        val canRetry = t !is FileNotFoundException
        val tip = if (canRetry) "文件加载失败，请重试" else "没有找到pdf文件，请联系客服"
        binding.loadingStateSwitchLayout.showSvrMsg()
        // Safe call: T0's visibility changes only when the message view contains it.
        val vb = binding.loadingStateSwitchLayout.getSvrMsgView().findViewById<View>(R.id.T0)
        vb?.visibility = if (canRetry) View.VISIBLE else View.GONE
        binding.loadingStateSwitchLayout.setSvrMsgContent(tip)
        binding.loadingStateSwitchLayout.setSvrMsgClickListener {
            onRetryClicked(url, binding, it)
        }
    }

    /**
     * Only hides mGroup; unlike onMenuClicked, it never shows it.
     */
    private fun onLine2Clicked(binding: ActivityMonthlyPdfBinding, it: View) {
        binding.mGroup.visibility = View.GONE
    }

    private fun onRetryClicked(url: String, binding: ActivityMonthlyPdfBinding, view: View) {
        loadPdf(url, binding)
    }

    private fun onMenuClicked(binding: ActivityMonthlyPdfBinding, it: View) {
        binding.run {
            // Toggles only between VISIBLE and GONE, so an INVISIBLE group is left as it is.
            if (mGroup.visibility == View.VISIBLE) {
                mGroup.visibility = View.GONE
            } else if (mGroup.visibility == View.GONE) {
                mGroup.visibility = View.VISIBLE
            }
        }
    }

    companion object
}
