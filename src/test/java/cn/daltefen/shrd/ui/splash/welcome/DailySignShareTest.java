/*
 * Adds a daily sign to the welcome answer before the test and checks that the splash shows it and
 * that its share button produces a share card. The card's image is written to a file.
 * StandInBackend is stopped afterwards so that the modified data does not carry over into other
 * tests.
 */
package cn.daltefen.shrd.ui.splash.welcome;

import static org.junit.Assert.assertTrue;
import static cn.daltefen.shrd.ScreenRunner.await;


import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.share.SharePreviewCardDialogFragment;
import cn.daltefen.shrd.ui.splash.widget.DailySignView;
import storage.AppPrefs;

/** A day with a daily sign: the splash shows it, and its share button shares its card. */
@RunWith(RobolectricTestRunner.class)
public class DailySignShareTest {
    private final ScreenRunner screens = new ScreenRunner();

    /** The stand-in's data, with today's sign in the welcome answer (the data file has none). */
    @Before
    public void backend() {
        // The sign goes under welcome.dailySignInfo.dailySignToday; the three boot image sizes
        // share one path.
        StandInBackend.startWith(data -> data.getAsJsonObject("welcome").add("dailySignInfo", JsonParser.parseString("{\"dailySignToday\":{"
                + "\"bootImgBig\":\"{base}images/daily-20240520.png\",\"bootImgMid\":\"{base}images/daily-20240520.png\","
                + "\"bootImgSmall\":\"{base}images/daily-20240520.png\",\"abstractInfo\":[\"立法为民\"],"
                + "\"dateInfo\":{\"year\":2024,\"month\":\"05\",\"day\":\"20\",\"week\":\"星期一\"},"
                + "\"shareInfo\":{\"title\":\"每日一签\",\"qrCodeShareUrl\":\"https://m.portal.example/dailySign/2024-05-20\"}}}")));
    }

    /** The next test's start() brings back the data file's stand-in. */
    @After
    public void close() {
        screens.close();
        StandInBackend.stop();
    }

    @Test
    public void theSplashShowsTheDailySignWhoseShareButtonMakesItsCard() {
        // The privacy agreement is set beforehand so that the splash goes on to load the welcome
        // answer.
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        SplashActivity splash = screens.start(SplashActivity.class, null);
        // The one-element arrays let the polling lambdas keep the view or fragment they found for
        // use after the wait.
        DailySignView[] sign = new DailySignView[1];
        // The view must both exist and be shown, because the splash can add it before it is shown.
        await(() -> (sign[0] = ScreenRunner.first(splash.getWindow().getDecorView(), DailySignView.class)) != null
                && sign[0].getBinding().getRoot().isShown());
        sign[0].getBinding().ivShare.performClick();

        SharePreviewCardDialogFragment[] card = new SharePreviewCardDialogFragment[1];
        // The dialog is found only once its loader reports a non-empty text, which the test then
        // treats as a file path.
        await(() -> (card[0] = ScreenRunner.find(splash.getSupportFragmentManager(), SharePreviewCardDialogFragment.class)) != null
                && !card[0].getImageLoader().getText().isEmpty());
        // A file existing at that path proves that the card image was really written, not just
        // named.
        assertTrue(new File(card[0].getImageLoader().getText()).isFile());
    }
}
