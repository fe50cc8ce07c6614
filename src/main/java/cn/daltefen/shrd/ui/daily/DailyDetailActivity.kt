/*
 * Shows one day's daily sign poster under a collapsible month calendar for picking other days. On
 * start it reads a DateInfoBody from the launching intent, and refreshDate sends two controller
 * requests: one for the month's days that have data, and one for that day's poster. The month
 * reply fills schemeMap, whose keys are the string form of a marker Calendar. The same map marks
 * days in the CalendarView and, through onCalendarIntercept, decides which taps go through.
 * Picking a day, pressing the newest button or paging months starts further loads, and every
 * poster load collapses the calendar first.
 */
package cn.daltefen.shrd.ui.daily

import android.os.Bundle
import android.view.View
import cn.bratetia.android.library.calendar.Calendar
import cn.bratetia.android.library.calendar.CalendarView
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.DailyDetailDateBody
import cn.daltefen.shrd.body.DailySignBody
import cn.daltefen.shrd.body.DateInfoBody
import cn.daltefen.shrd.databinding.ActivityDailyDetailBinding
import cn.daltefen.shrd.ui.daily.calendar.DailyMonthView
import cn.daltefen.shrd.ui.daily.calendar.DailyWeekBar
import cn.daltefen.shrd.ui.daily.calendar.DailyWeekView
import cn.daltefen.shrd.ui.daily.controller.DailyDetailController
import cn.daltefen.shrd.ui.splash.welcome.helper.DailySignShareHelper
import com.gyf.immersionbar.ImmersionBar
import app.log.AppLogger
import app.toast.ToastUtils

class DailyDetailActivity : SwipeCompatActivity<ActivityDailyDetailBinding>(),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnCalendarInterceptListener,
    CalendarView.OnMonthChangeListener {

    /**
     * Date from the intent; only refreshDate and the header text in initViews read it.
     */
    private var dateInfo: DateInfoBody? = null
    /**
     * Set from the intent, then overwritten by the month reply (year and month) and by the newest
     * button; updateMonthData pairs showYear and showMonth with each day string.
     */
    private var showYear = 0
    private var showMonth = 0
    private var showDay = 0

    /**
     * Last non-null poster reply; onMonthChange compares its date with the paged month.
     */
    private var signBody: DailySignBody? = null
    /**
     * Day whose poster was last requested or loaded; onCalendarSelect ignores taps on it, and the
     * newest button only collapses while it is null.
     */
    private var selectedCalendar: Calendar? = null
    /**
     * Bounds of the months with data, taken from the month reply and 0 until it arrives; the
     * calendar range and the arrow visibility come from them.
     */
    private var minYear = 0
    private var minMonth = 0
    private var maxYear = 0
    private var maxMonth = 0
    private var maxDay = 0

    private val controller = DailyDetailController(this.lifecycle)
    /**
     * Days with data; entries are only ever added, so days from every month loaded so far stay
     * marked and tappable.
     */
    private val schemeMap = hashMapOf<String, Calendar>()
    val shareHelper by lazy { DailySignShareHelper() }

    override fun getGenericClass(): Class<ActivityDailyDetailBinding> = ActivityDailyDetailBinding::class.java

    override fun getLayoutResId(): Int = R.layout.activity_daily_detail

    /**
     * Every schemeMap key and value comes from here, so a key depends only on year, month and day;
     * onCalendarIntercept must build its lookup key the same way.
     */
    private fun createSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
            schemeColor = -0x666667
            scheme = ""
        }
        return calendar
    }

    /**
     * Asks for the intent date's month and its poster together; firstFetch is passed on and
     * decides how a poster failure is reported.
     */
    private fun refreshDate(firstFetch: Boolean) {
        loadMonthData(dateInfo?.year.toString(), dateInfo?.month ?: "", firstFetch)
        loadSignData("${dateInfo?.year}-${dateInfo?.month}-${dateInfo?.day}", firstFetch)
    }

    /**
     * The error and server-message taps both retry the intent date with firstFetch false.
     */
    private fun initStateSwitch() {
        binding!!.stateSwitchLayout.apply {
            setErrorClickListener {
                refreshDate(false)
            }
            setSvrMsgClickListener {
                refreshDate(false)
            }
            h(true) {
                finish()
            }
        }
    }

    private fun initViews() {
        initStateSwitch()
        //沉浸式
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
            .titleBar(binding!!.includedToolbar.clTopBar)
            .init()

        binding!!.includedToolbar.ivBack.setOnClickListener {
            finish()
        }

        binding!!.includedToolbar.ivCalendar.setOnClickListener {
            binding!!.includedCalendar.calendarContainerLayout.expand()
            binding!!.includedCalendar.vCalendarShadow.visibility = View.VISIBLE
        }

        // Filled from the intent date before any reply; onMonthChange rewrites it as the user
        // pages.
        binding!!.includedCalendar.tvYearMonthCalendar.text = "${dateInfo?.year}/${dateInfo?.month}"
        val calendarView: CalendarView = binding!!.includedCalendar.calendarView
        calendarView.setWeekBar(DailyWeekBar::class.java)
        calendarView.setWeekView(DailyWeekView::class.java)
        calendarView.setMonthView(DailyMonthView::class.java)
        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(this)
        calendarView.setOnCalendarInterceptListener(this)

        // The shadow's alpha follows the callback value, and at 0.1 or below the shadow is hidden
        // so it stops catching taps.
        binding!!.includedCalendar.calendarContainerLayout.setDimBackGroundCallback {
            binding!!.includedCalendar.vCalendarShadow.alpha = it
            if (it <= 0.1) {
                binding!!.includedCalendar.vCalendarShadow.visibility = View.GONE
            }
        }

        // Posted so the collapse runs after the layout pass.
        binding!!.includedCalendar.calendarContainerLayout.post {
            binding!!.includedCalendar.calendarContainerLayout.collapse()
        }

        // Sharing acts only once the poster view has a file, and it then passes that view's body.
        binding!!.ivShare.setOnClickListener {
            binding!!.dailyDetailPosterView.dailyPosterFile?.run {
                shareHelper.shareDailySign(
                    binding!!.dailyDetailPosterView.body!!,
                    supportFragmentManager,
                    1
                )
            }
        }

        binding!!.includedCalendar.lastMonth.setOnClickListener {
            binding!!.includedCalendar.calendarView.scrollToPre(false)
        }

        binding!!.includedCalendar.nextMonth.setOnClickListener {
            binding!!.includedCalendar.calendarView.scrollToNext(false)
        }

        binding!!.includedCalendar.tvNewest.setOnClickListener {
            // Without month bounds or a loaded day there is nothing to jump to.
            if (maxYear == 0 || maxMonth == 0 || selectedCalendar == null) {
                // 错误时点击仅关闭
                binding!!.includedCalendar.calendarContainerLayout.collapse()
                return@setOnClickListener
            }
            showYear = maxYear
            showMonth = maxMonth
            showDay = maxDay

            // Marks the newest day so the intercept lets it through even if its month was never
            // loaded.
            schemeMap[createSchemeCalendar(maxYear, maxMonth, maxDay).toString()] =
                createSchemeCalendar(maxYear, maxMonth, maxDay)

            binding!!.includedCalendar.calendarView.scrollToCalendar(maxYear, maxMonth, maxDay, false)
            // Month and day are not zero-padded, e.g. month 5 and day 7 end in "-5-7".
            loadSignData("$maxYear-$maxMonth-$maxDay", true)
        }

        binding!!.includedCalendar.llYearMonth.setOnClickListener {
            // 免点穿
        }

        binding!!.includedCalendar.vCalendarShadow.setOnClickListener {
            binding!!.includedCalendar.calendarContainerLayout.collapse()
        }
    }

    private fun loadSignData(date: String, firstFetch: Boolean) {
        // Collapsing here closes the calendar on every poster load, including retries and the
        // newest button.
        binding!!.includedCalendar.calendarContainerLayout.collapse()
        controller.loadDailySign(
            date,
            { body ->
                if (isBodyNull(body)) {
                    binding!!.stateSwitchLayout.q(3)
                } else {
                    signBody = body
                    binding!!.stateSwitchLayout.q(4)
                    binding!!.dailyDetailPosterView.apply {
                        // The body is set in a posted task, after the view's pending layout.
                        post {
                            binding!!.dailyDetailPosterView.body = body
                        }
                    }

                    // The reply's own date, not the requested string, becomes selectedCalendar; a
                    // month or day that fails to parse becomes 0.
                    body!!.dateInfo?.let {
                        // 更新选中的日期
                        selectedCalendar = Calendar().apply {
                            year = it.year
                            month = parseIntSafe(it.month)
                            day = parseIntSafe(it.day)
                        }
                        schemeMap[createSchemeCalendar(
                            selectedCalendar!!.year,
                            selectedCalendar!!.month,
                            selectedCalendar!!.day
                        ).toString()] = createSchemeCalendar(
                            selectedCalendar!!.year,
                            selectedCalendar!!.month,
                            selectedCalendar!!.day
                        )

                        // Brings the calendar to the day that was actually loaded.
                        binding!!.includedCalendar.calendarView.scrollToCalendar(
                            selectedCalendar!!.year,
                            selectedCalendar!!.month,
                            selectedCalendar!!.day,
                            false
                        )
                    }
                }
            },
            {
                // With firstFetch false (refreshDate, onCalendarSelect) the failure switches the
                // state layout; with true (newest button) only the error message is toasted and
                // the current poster stays.
                if (!firstFetch) {
                    binding!!.stateSwitchLayout.q(2)
                } else {
                    it?.message?.run {
                        ToastUtils.show(this)
                    }
                }
            }
        )
    }

    private fun loadMonthData(year: String, month: String, firstFetch: Boolean) {
        controller.loadDailySignCalendar(
            year, month,
            {
                // A null reply is ignored, and a failure leaves the calendar as it is.
                it?.run {
                    updateMonthData(this, firstFetch)
                }
            }, {
                // 日历获取失败不用处理 用默认日历
            }
        )
    }

    /**
     * Each day string is paired with the current month. For example, current month 3 with days
     * ["1", "15"] adds markers for 3/1 and 3/15; a day that fails to parse becomes day 0.
     */
    private fun updateMonthData(body: DailyDetailDateBody, firstFetch: Boolean) {
        showYear = body.currentMonth?.year ?: 0
        showMonth = parseMonthSafe(body.currentMonth)
        minYear = body.minMonth?.year ?: 0
        minMonth = parseMonthSafe(body.minMonth)
        maxYear = body.maxMonth?.year ?: 0
        maxMonth = parseMonthSafe(body.maxMonth)
        maxDay = parseIntSafe(body.maxMonth?.day)

        body.days?.forEach { it ->
            val day = parseIntSafe(it)
            schemeMap[createSchemeCalendar(showYear, showMonth, day).toString()] =
                createSchemeCalendar(showYear, showMonth, day)
        }

        // The whole map is passed each time, so earlier months stay marked.
        binding!!.includedCalendar.calendarView.setSchemeDate(schemeMap)

        // The range runs from day 1 of the min month to day 31 of the max month. It is set only
        // when firstFetch is false (the first load and retries); month loads from paging pass true
        // and leave it as it is.
        if (!firstFetch) {
            binding!!.includedCalendar.calendarView.setRange(
                minYear,
                minMonth,
                1,
                maxYear,
                maxMonth,
                31
            )
        }
    }

    /**
     * The fields are read from the intent before initViews, which shows the date in the header;
     * refreshDate comes last.
     */
    override fun onAfterCreated(savedInstanceState: Bundle?) {
        dateInfo = intent.getParcelableExtra("key_cont_data")
        showYear = dateInfo?.year ?: 0
        showMonth = parseIntSafe(dateInfo?.month)
        showDay = parseIntSafe(dateInfo?.day)
        initViews()
        refreshDate(false)
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {

    }

    /**
     * Returns true, which blocks the tap, when the day has no entry in schemeMap. The key is built
     * from the tapped day's year, month and day, so it must be made the same way the entries
     * were stored.
     */
    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        // 没有数据的日子拦截点击
        return schemeMap[createSchemeCalendar(
            calendar.year,
            calendar.month,
            calendar.day
        ).toString()] == null
    }

    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
        AppLogger.log("onCalendarInterceptClick ,$calendar")
    }

    /**
     * Selections with isClick false are ignored, and so are taps on the day already loaded.
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        //选中的日子
        if (!isClick || calendar.compareTo(selectedCalendar) == 0) {
            return
        }
        selectedCalendar = calendar
        loadSignData("${calendar.year}-${calendar.month}-${calendar.day}", false)
    }

    // 月份改变
    override fun onMonthChange(year: Int, month: Int) {
        // Keeps the header in step with the month in view.
        binding!!.includedCalendar.tvYearMonthCalendar.text = "$year/$month"
        // With a single month in range, both arrows hide only while that month is shown.
        if (minYear == maxYear && minMonth == maxMonth) {
            // 只有一个月 没有加减 隐藏
            if (year == minYear && month == minMonth) {
                binding!!.includedCalendar.lastMonth.visibility = View.GONE
                binding!!.includedCalendar.nextMonth.visibility = View.GONE
            }
        } else {
            // 多个月 有加减
            if (year <= minYear && month <= minMonth) {
                binding!!.includedCalendar.lastMonth.visibility = View.GONE
                binding!!.includedCalendar.nextMonth.visibility = View.VISIBLE
            } else if (year >= maxYear && month >= maxMonth) {
                binding!!.includedCalendar.lastMonth.visibility = View.VISIBLE
                binding!!.includedCalendar.nextMonth.visibility = View.GONE
            } else {
                binding!!.includedCalendar.lastMonth.visibility = View.VISIBLE
                binding!!.includedCalendar.nextMonth.visibility = View.VISIBLE
            }
        }

        // Month data is requested only once a poster has loaded, and only for another month. For
        // example, with the poster in month 4, paging to 5 loads month 5 with firstFetch true, so
        // the range is not reset; paging back to 4 skips the request.
        signBody?.run {
            dateInfo?.let {
                if (it.year == year && parseIntSafe(it.month) == month) {
                    // 当前显示的日报分享图的月份 和 日历改变后的月份一致 则不再请求月数据
                    return@onMonthChange
                }
                loadMonthData(year.toString(), month.toString(), true)
            }
        }
    }

    /**
     * True only for a null body.
     */
    private fun isBodyNull(t: DailySignBody?): Boolean {
        return null == t
    }

    /**
     * Returns 0 for null or for text that is not a number; "07" gives 7 and "abc" gives 0.
     */
    private fun parseIntSafe(str: String?): Int {
        var month = 0
        try {
            str?.run {
                month = str.toInt()
            }
        } catch (e: Exception) {

        }
        return month
    }

    /**
     * Month of the given date parsed as in parseIntSafe; 0 when the date or its month is null.
     */
    private fun parseMonthSafe(date: DateInfoBody?): Int {
        var month = 0
        try {
            month = parseIntSafe(date?.month)
        } catch (e: Exception) {

        }
        return month
    }

}
