/*
 * Returns a daily-sign poster view only when WelcomeInfo holds today's sign data. The activity
 * becomes its share listener; otherwise the result is null.
 */
package cn.daltefen.shrd.ui.splash.widget

import cn.daltefen.shrd.bean.WelcomeInfo
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity

class SplashAdFactory {
    fun createDailySignView(activity: SplashActivity, body: WelcomeInfo): ViewProvider? {
        //是否有打卡内容
        return if (body.dailySignInfo?.dailySignToday != null) {
            val splashScreenView = DailySignView(activity)
            // This assignment already starts generation. The listener is set before the coroutine
            // runs on the main thread.
            splashScreenView.dailySignBody = body.dailySignInfo!!.dailySignToday
            splashScreenView.sharePosterListener = activity
            splashScreenView
        } else {
            null
        }
    }
}
