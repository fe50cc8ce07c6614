package cn.daltefen.shrd.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.search.SearchActivity;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import user.session.UserSession;

/**
 * A web link in content (forwardType 6, a search result here) opens WebActivity, and the page's "shrd" bridge calls reach
 * their handlers: the share sheet (a platform goes to the ShareSDK stand-in, copy-link to the
 * clipboard), a news click, back.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String LINK = "https://m.portal.example/activity/2024";
    private ActivityController<WebActivity> controller;
    private final java.util.List<ActivityController<?>> hosts = new java.util.ArrayList<>();

    /** The app reads its base URL once: every test starts the stand-in first. */
    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        for (ActivityController<?> host : hosts) {
            if (!host.get().isDestroyed()) {
                host.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (UserSession.isUserLoggedIn()) {
            UserSession.logout();
        }
        // What the test sent is forgotten: the next test finds the stand-in as its data file has it.
        StandInBackend.stop();
    }

    @Test
    public void aWebLinkOpensTheWebPageAndItsBridgeReachesItsHandlers() throws Exception {
        Fragment page = openFromSearch();
        WebActivity activity = controller.get();
        WebView webView = find(page.getView(), WebView.class);
        assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
        Object bridge = shadowOf(webView).getJavascriptInterface("shrd");

        // A page with audio says so through "appJs" (as its script does once loaded): the page's
        // audio is paused when the page leaves the screen and played again when it comes back.
        Object appJs = shadowOf(webView).getJavascriptInterface("appJs");
        call(appJs, "log", "has audio");
        call(appJs, "hasAudio");
        controller.pause();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("audioEty.pause()"));
        controller.resume();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("audioEty.play()"));

        // shareInfo: the share sheet lists the platforms; QQ goes to the stand-in, which reports
        // that it can't post, and the code's error handling shows its toast.
        String share = "{\"title\":\"人大活动\",\"summary\":\"活动介绍\",\"shareUrl\":\"" + LINK + "\"}";
        call(bridge, "shareInfo", share);
        DialogFragment sheet = await(() -> {
            DialogFragment shown = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("share");
            return shown != null && shown.getDialog() != null ? shown : null;
        });
        View icons = sheet.getDialog().findViewById(cn.daltefen.shrd.R.id.rv_share_icon);
        await(() -> textView(icons, "复制链接") != null ? Boolean.TRUE : null);
        clickable(textView(icons, "QQ好友")).performClick();
        await(() -> "分享错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) ? Boolean.TRUE : null);

        // copy link: the link goes to the clipboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        call(bridge, "shareInfo", share.replace("}", ",\"subTitle\":\"\"}"));
        DialogFragment second = await(() -> {
            DialogFragment shown = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("share");
            return shown != null && shown != sheet && shown.getDialog() != null ? shown : null;
        });
        View icons2 = second.getDialog().findViewById(cn.daltefen.shrd.R.id.rv_share_icon);
        await(() -> textView(icons2, "复制链接") != null ? Boolean.TRUE : null);
        clickable(textView(icons2, "复制链接")).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // newsClicked opens the article; backEvent closes the page.
        call(bridge, "newsClicked", "{\"contId\":2001,\"forwardType\":4}");
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity", article.getComponent().getClassName());
        call(bridge, "backEvent");
        await(() -> activity.isFinishing() ? Boolean.TRUE : null);
    }

    /**
     * Signed in, the star collects the page, which shows collected when opened again; a page whose
     * praise is closed ("1") takes no like.
     */
    @Test
    public void theStarCollectsThePageAndAPageWithPraiseClosedTakesNoLike() {
        StandInBackend.startWith(data -> data.getAsJsonArray("contents").forEach(content -> {
            if (content.getAsJsonObject().get("contId").getAsLong() == 2801) {
                content.getAsJsonObject().addProperty("closePraise", "1");
            }
        }));
        StandInLogin.logIn("13800000002");
        Fragment page = openFromSearch();
        until(() -> page.requireView().findViewById(R.id.Bd).getVisibility() == View.VISIBLE);
        ImageView star = page.requireView().findViewById(R.id.X1);
        assertEquals(R.drawable.R, shadowOf(star.getDrawable()).getCreatedFromResId());
        page.requireView().findViewById(R.id.Gc).performClick();
        star.performClick();
        until(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.T);
        controller.pause().stop().destroy();

        // Opened again: collected, and the like was not taken (no count).
        Fragment again = openFromSearch();
        until(() -> again.requireView().findViewById(R.id.Bd).getVisibility() == View.VISIBLE);
        ImageView collected = again.requireView().findViewById(R.id.X1);
        assertEquals(R.drawable.T, shadowOf(collected.getDrawable()).getCreatedFromResId());
        assertEquals("", ((TextView) again.requireView().findViewById(R.id.Gc)).getText().toString());
    }

    /** A place that the page gives (gpsInfo) opens in the map app picked in the map dialog. */
    @Test
    public void aPlaceFromThePageOpensInThePickedMapApp() throws Exception {
        // A map app that shows geo: addresses is installed.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(amap);
        ComponentName map = new ComponentName(amap.packageName, "com.autonavi.map.MapActivity");
        packages.addActivityIfNotPresent(map);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        packages.addIntentFilterForActivity(map, geo);

        Fragment page = openFromSearch();
        call(shadowOf(find(page.getView(), WebView.class)).getJavascriptInterface("shrd"), "gpsInfo",
                "{\"locationName\":\"人民大会堂\",\"latitude\":\"39.9035\",\"longitude\":\"116.3876\"}");
        DialogFragment dialog = await(() -> (DialogFragment) page.getChildFragmentManager().findFragmentByTag("MapSelectFragment"));
        dialog.requireView().findViewById(R.id.tv_gaode).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(amap.packageName, opened.getPackage());
        assertTrue(opened.getDataString().contains("39.9035,116.3876"));
    }

    /** The web page is a content of the stand-in (forwardType 6), found by a search and tapped. */
    private Fragment openFromSearch() {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        hosts.add(search);
        EditText input = search.get().findViewById(R.id.search_input);
        input.setText("活动周");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View result = await(() -> textView(search.get().getWindow().getDecorView(), "人大代表活动周专题网页"));
        clickable(result).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity activity = controller.get();
        until(() -> webFragment(activity) != null && find(webFragment(activity).getView(), WebView.class) != null);
        return webFragment(activity);
    }

    private static Fragment webFragment(WebActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebFragment && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    private static void call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void until(BooleanSupplier done) {
        await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** Runs the main looper and lets background work finish until the value is there, or fails. */
    private static <T> T await(java.util.function.Supplier<T> value) {
        long deadline = System.currentTimeMillis() + 60_000;
        T result;
        while ((result = value.get()) == null) {
            assertTrue("the screen did not reach the expected state", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(20);
        }
        assertNotNull(result);
        return result;
    }
}
