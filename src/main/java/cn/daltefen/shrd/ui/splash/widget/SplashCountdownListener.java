/*
 * Callback contract for restarting a countdown, sharing a DailySignBody and reporting a failure.
 */
package cn.daltefen.shrd.ui.splash.widget;

import cn.daltefen.shrd.body.DailySignBody;

public interface SplashCountdownListener {

    void resetCountdown();

    void share(DailySignBody dailySignBody);

    void onError(Throwable t);

}
