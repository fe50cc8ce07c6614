package cn.daltefen.shrd.ui.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.daltefen.shrd.ScreenRunner.await;
import static cn.daltefen.shrd.ScreenRunner.first;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.font.NavHelper;
import cn.bratetia.android.library.calendar.CalendarView;
import cn.bratetia.android.library.calendar.MonthView;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.body.DailySignBody;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.share.SharePreviewCardDialogFragment;

/**
 * The daily sign of a day (as the feed's daily card opens it, by its date) with its month
 * calendar from the stand-in: the days that have a sign can be picked and load their sign; a day
 * without one is not taken.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyDetailTest {
    private final ScreenRunner screens = new ScreenRunner();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void theSignOfTheDayAndItsMonthCalendarPickAnotherDayWithASign() {
        screens.startApp();
        NavHelper.INSTANCE.openDailyDetail(new Gson().fromJson(
                "{\"dateInfo\":{\"year\":2024,\"month\":\"05\",\"day\":\"20\"}}", DailySignBody.class));
        DailyDetailActivity daily = screens.startNext(DailyDetailActivity.class);
        CalendarView calendar = first(daily.getWindow().getDecorView(), CalendarView.class);
        await(() -> calendar.getSelectedCalendar() != null && calendar.getSelectedCalendar().getDay() == 20
                && daily.getBinding().stateSwitchLayout.g());
        assertEquals(5, calendar.getCurMonth());

        // May 2024 starts on a Wednesday (cell 3): day d is cell d + 2. The 19th has no sign.
        tap(calendar.getMonthView(), 19 + 2);
        shortWait();
        assertEquals(20, calendar.getSelectedCalendar().getDay());
        tap(calendar.getMonthView(), 18 + 2);
        await(() -> calendar.getSelectedCalendar().getDay() == 18 && daily.getBinding().stateSwitchLayout.g());
    }

    @Test
    public void theShareButtonShowsTheSignCardWhosePlatformsGoToTheShareStandIn() {
        screens.startApp();
        NavHelper.INSTANCE.openDailyDetail(new Gson().fromJson(
                "{\"dateInfo\":{\"year\":2024,\"month\":\"05\",\"day\":\"18\"}}", DailySignBody.class));
        DailyDetailActivity daily = screens.startNext(DailyDetailActivity.class);
        await(() -> daily.getBinding().dailyDetailPosterView.getDailyPosterFile() != null);
        daily.getBinding().ivShare.performClick();

        // The card (the sign's poster, made again for the share) shows with its platforms.
        SharePreviewCardDialogFragment[] card = new SharePreviewCardDialogFragment[1];
        await(() -> (card[0] = ScreenRunner.find(daily.getSupportFragmentManager(), SharePreviewCardDialogFragment.class)) != null
                && !card[0].getImageLoader().getText().isEmpty());
        assertTrue(new File(card[0].getImageLoader().getText()).isFile());
        View icons = card[0].getDialog().findViewById(R.id.rv_share_icon);
        ScreenRunner.tap(ScreenRunner.withText(icons, "微博"));
        await(() -> ShadowToast.showedToast("分享错误"));
    }

    /** A tap on the grid cell (0 = the first week's Sunday) of the month view. */
    private static void tap(MonthView month, int cell) {
        int width = month.getWidth() / 7;
        int height = month.getHeight() / ((month.getItems().size() + 3 + 6) / 7);
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                (cell % 7) * width + width / 2f, (cell / 7) * height + height / 2f, 0);
        month.dispatchTouchEvent(up);
    }

    private static void shortWait() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }
}
