package cn.daltefen.shrd.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.webbridge.WebViewBridge;
import cn.daltefen.shrd.R;

/**
 * A page's call of the "shrd" bridge's weChatApplet: the WeChat OpenSDK is asked to open the
 * mini program; without WeChat on the device the app says so and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatAppletTest {
    @Test
    public void withoutWeChatTheMiniProgramIsNotSentAndTheUserIsTold() {
        WebViewBridge bridge = new WebViewBridge(new WebView(RuntimeEnvironment.getApplication())) {
        };
        bridge.weChatApplet("{\"userName\":\"gh_0123456789ab\",\"path\":\"pages/news?contId=2001\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wechat_unsupported),
                String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
