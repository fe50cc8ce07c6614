/*
 * Keeps a queue of spare WebViews so news screens can get one that is already built. obtainWebView
 * takes a queued view and points its MutableContextWrapper at the caller's context, or builds a
 * new view when the queue is empty; both paths then schedule a delayed preload that adds one view,
 * built on the application context, if the queue is still empty. recycleWebView detaches a view,
 * removes its "shrd" and "media" JavaScript interfaces and destroys it instead of queueing it
 * again. clearPool destroys and drops every queued view, and one shared instance comes from
 * getInstance.
 */
package cn.daltefen.shrd.ui.post.news.base.web;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.daltefen.shrd.App;

import app.log.AppLogger;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import app.rx.RxHelper;

import util.PreviewMode;

/**
 * 全局 WebView 池：预加载并提供 WebView，回收时解除绑定并销毁。
 */
public class WebViewPool {

    /**
     * Created lazily by getInstance.
     */
    private static WebViewPool instance;
    /**
     * Idle views waiting to be handed out; only preloadWebView adds to it, and only when it is
     * empty.
     */
    private final Queue<WebView> pool = new LinkedBlockingQueue<>();
    /**
     * Guards view creation in acquireWebView and the check-then-offer in preloadWebView.
     */
    private final Object lock = new Object();
    private static final String TAG = "n";

    private WebViewPool() {
    }

    /** 获取（在当前 Context 下激活一个可用 WebView）。 */
    private WebView acquireWebView(final Context context) {
        // poll returns null on an empty queue rather than waiting, which sends the caller to the
        // create path.
        WebView webView = (WebView) pool.poll();
        AppLogger.infoTag(TAG,"acquireWebViewInternal  webview:" + webView);
        if (webView == null) {
            synchronized (lock) {
                webView = createWebView(context);
                // 创建后延迟预约预加载
                schedulePreload();
                return webView;
            }
        }

        // 修改 WebView 的 Context 为传入的 Context
        MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
        contextWrapper.setBaseContext(context);
        // 复用后也预约预加载
        schedulePreload();
        return webView;
    }

    /**
     * 创建 WebView
     */
    private WebView createWebView(Context context) {
        // The wrapper lets acquireWebView and destroyWebView swap the base context later without
        // rebuilding the view.
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
        WebView webView = new WebView(mutableContextWrapper);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // Text zoom is a percentage, so 100 shows page text at its normal size.
        int newsFontSize = 100;
        settings.setTextZoom(newsFontSize);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        settings.setSupportZoom(true);          //支持缩放
        settings.setUseWideViewPort(true);      //支持使用html中的viewport
        settings.setLoadWithOverviewMode(true); //让WebView能够缩小适应屏幕
        settings.setAppCacheEnabled(true); //开启 Application Caches
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);//开启 DOM storage API 功能, 缓存
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Console and alert messages are logged only in preview mode; otherwise the default chrome
        // client stays in place.
        if (PreviewMode.INSTANCE.isPreview()){
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    AppLogger.errorTag("Web","onConsoleMessage "+consoleMessage.message());
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    AppLogger.errorTag("Web","onJsAlert "+result);
                    return super.onJsAlert(view, url, message, result);
                }
            });
        }
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        AppLogger.infoTag(TAG,"createInternal  webview:" + webView);
        return webView;

    }

    /** 获取单例实例 */
    public static WebViewPool getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating a pool.
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * 销毁 WebView
     */
    private void destroyWebView(WebView webView, boolean clear) {
        // Teardown runs for views whose context is a MutableContextWrapper or an Activity; any
        // other context is left untouched, and exceptions are printed and swallowed so they never
        // reach the caller.
        try {
            if (webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
                // Pointing the wrapper back at the application context before destroy stops the
                // view from holding on to the caller's Activity.
                contextWrapper.setBaseContext(contextWrapper.getApplicationContext());
                // 停止加载
                webView.stopLoading();
                // 禁用 JS
                webView.getSettings().setJavaScriptEnabled(false);
                // 清理
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.clearCache(true);
                webView.clearFormData();
                // 销毁
                webView.destroy();
                AppLogger.infoTag(TAG,"destroy  webview:" + webView);


            }
            if (webView.getContext() instanceof Activity) {
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.clearCache(true);
                webView.clearFormData();
                webView.destroy();
                AppLogger.infoTag(TAG,"destroy  webview:" + webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 池为空时预加载 1 个。 */
    private void preloadWebView() {
        // The outer check avoids taking the lock when a view is already waiting; the inner check
        // stops two overlapping preloads from both adding one.
        if (pool.isEmpty()) {
            synchronized (lock) {
                if (pool.isEmpty()) {
                    // No screen owns a preloaded view yet, so it is built on the application
                    // context and retargeted when acquireWebView hands it out.
                    pool.offer(createWebView(App.appContext));
                }
            }
        }
    }


    /**
     * 回收：从父布局移除、解除 JS 接口并销毁。
     */
    private void recycleWebViewInternal(WebView webView) {
        // The view is taken out of its layout before teardown so the parent no longer holds a
        // destroyed view.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(webView);
        }
        // 移除可能存在的 JS 接口
        webView.removeJavascriptInterface("shrd");
        webView.removeJavascriptInterface("media");
        // Replacing the client stops any caller-supplied callbacks from firing during teardown.
        webView.setWebViewClient(new WebViewClient());

        // The view is destroyed, not put back in the queue; the queue is refilled only through
        // schedulePreload.
        destroyWebView(webView, false);
    }


    /** 清理池子。 */
    public void clearPool() {
        if (!pool.isEmpty()) {
            // Each view is destroyed and then removed through the iterator, which leaves the queue
            // empty when the loop ends.
            Iterator<WebView> iterator = pool.iterator();
            while (iterator.hasNext()) {
                WebView webView = iterator.next();
                if (webView != null) {
                    destroyWebView(webView, true);
                }
                iterator.remove();
            }
        }
    }

    /** 供外部调用（取） */
    public WebView obtainWebView(Context context) {
        return acquireWebView(context);
    }


    /**
     * The spare view is built 900 ms later through RxHelper rather than during the acquire call;
     * repeated calls each schedule a preload, but preloadWebView adds a view only when the queue
     * is empty.
     */
    public void schedulePreload() {
        RxHelper.delayMillis(900L, this::preloadWebView);
    }

    /** 供外部调用（放） */
    public void recycleWebView(WebView webView) {
        recycleWebViewInternal(webView);
    }

}
