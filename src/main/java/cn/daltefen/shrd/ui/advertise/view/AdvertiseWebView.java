/*
 * Shows an ad's click URL and decides where each navigation goes. Web links stay in the view and
 * the app's link scheme opens PaperLinkActivity. Other schemes and downloads go to an outside app,
 * and the other schemes only do so when the ad allows it. Leaving the view notifies the
 * JumpListener. Page scripts reach a bridge named shrd, which reports touch rectangles and ad
 * clicks with tracking URLs. The touch rectangles decide, per gesture, whether this view claims
 * horizontal scrolling and blocks parent interception. Load callbacks fire once on the next
 * finished page and are then dropped.
 */
package cn.daltefen.shrd.ui.advertise.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webbridge.WebViewBridge;

import cn.daltefen.shrd.bean.AdInfo;
import cn.daltefen.shrd.lib.link.PaperLinkActivity;
import cn.daltefen.shrd.ui.advertise.bean.TouchInfo;
import cn.daltefen.shrd.ui.advertise.bean.TouchRange;
import cn.daltefen.shrd.ui.advertise.view.onPop.OnPopAdUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.CheckUtils;
import app.util2.AppUtils;

public class AdvertiseWebView extends WebView {

    /**
     * Matches each '|' followed by a run of non-'|' characters. For example, "x|a|b" gives "|a"
     * and "|b", adClicked strips the bar, and text before the first bar is dropped.
     */
    private static final String REGEX = "(\\|)[^|]+";
    private final WebViewClient mWebViewClient = new WebViewClient() {
        // Set by any resource error reported during a load. It is reset only when load callbacks
        // are delivered.
        boolean hasError;

        // Returning true stops the view from loading the URL, so empty URLs and every non-web
        // scheme are consumed here.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            if (url.startsWith("link.news.example:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), getContext(), PaperLinkActivity.class);
                getContext().startActivity(intent);
                if (mJumpListener != null) {
                    mJumpListener.onJump(null);
                }
                return true;
            }
            // Other schemes open an outside app only when the ad's support flag is visible; either
            // way the URL is not loaded here.
            if (CheckUtils.isVisibleFlag(mAdInfo.getSupportApp())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Nulling the component and selector keeps the intent implicit, so the system
                    // picks the handling app.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    getContext().startActivity(intent);
                    if (mJumpListener != null) {
                        mJumpListener.onJump(null);
                    }
                } catch (Exception e) {
                    // A URL with no app to handle it ends here and is only logged; it still counts
                    // as consumed.
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each registered callback gets exactly one result. The list is then discarded, so
            // later page loads notify nobody until addLoadCallback is called again.
            if (mLoadCallbacks != null) {
                for (LoadCallback loadCallback : mLoadCallbacks) {
                    if (hasError) {
                        loadCallback.onLoadError();
                    } else {
                        loadCallback.onLoadSuccess();
                    }
                }
                hasError = false;
                mLoadCallbacks = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hasError = true;
        }
    };
    /**
     * JS bridge for shrd
     */
    private WebViewBridge mH5JavascriptInterface;
    /**
     * 触摸范围
     */
    private ArrayList<TouchInfo> mTouchInfos;
    /**
     * Created lazily by addLoadCallback and set to null after the next page finishes.
     */
    private ArrayList<LoadCallback> mLoadCallbacks;
    /**
     * Jump listener for ad.
     */
    private JumpListener mJumpListener;
    /**
     * Touch is handled by the h5 or not
     */
    private boolean mTouchByH5;
    /**
     * Taken from the page's touchRange payload. Together with mTouchByH5, it makes
     * onInterceptTouchEvent stop parents from intercepting.
     */
    private boolean mForbidVertical;
    /**
     * Assigned only inside the posted step of load, so shouldOverrideUrlLoading sees the previous
     * ad, or null, until that step runs.
     */
    protected AdInfo mAdInfo;

    public AdvertiseWebView(Context context) {
        super(context);
        initSettings();
    }

    public AdvertiseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public AdvertiseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    /**
     * Coordinates are relative to this view and the bounds are strict. For a rectangle from 0 to
     * 100 across and 0 to 50 down, (50,25) is inside but (100,25) on the edge is outside.
     */
    private boolean isTouchInRange(MotionEvent event) {
        if (mTouchInfos == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        for (TouchInfo touchInfo : mTouchInfos) {
            if (x > touchInfo.getLeftX() && x < touchInfo.getRightX() && y > touchInfo.getTopY() && y < touchInfo.getBottomY()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns on JavaScript, DOM storage, database storage and cookies. Appends the AppUtils client
     * tag to the default user agent. Then installs the navigation client, the download handler and
     * the bridge, which all need to be in place before the first load.
     */
    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + AppUtils.getClientTag());
        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setSupportMultipleWindows(true);
        this.setLongClickable(true);
        this.setScrollbarFadingEnabled(true);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.setDrawingCacheEnabled(true);

        //以下是开启h5缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        setWebViewClient(mWebViewClient);
        setDownloadListener(new DownloadListener() {
            // Downloads are handed to an outside app with ACTION_VIEW instead of being saved by
            // this view, and the jump listener hears of it.
            @Override
            public void onDownloadStart(String url, String userAgent, String
                    contentDisposition, String mimeType, long contentLength) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    intent.setComponent(null);
                    intent.setSelector(null);
                    getContext().startActivity(intent);
                    if (mJumpListener != null) {
                        mJumpListener.onJump(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mH5JavascriptInterface = new WebViewBridge(this) {
            // The page sends new rectangles whenever it likes. Malformed or null JSON clears them,
            // but mForbidVertical keeps its last value.
            @JavascriptInterface
            public void touchRange(String params) {
                try {
                    TouchRange touchRange = new Gson().fromJson(params, TouchRange.class);
                    mTouchInfos = touchRange.getTouchInfos();
                    mForbidVertical = touchRange.isForbidAppVerticalTouch();
                } catch (Exception e) {
                    mTouchInfos = null;
                }
            }

            // For example, tn "id|u1|u2" gives trackUrls [u1, u2]. With no bar in tn, the listener
            // still gets an empty list, not null.
            @JavascriptInterface
            public void adClicked(String tn) {
                Matcher m = Pattern.compile(REGEX).matcher(tn);
                ArrayList<String> trackUrls = new ArrayList<>();
                while (m.find()) {
                    trackUrls.add(m.group().substring(1));
                }
                if (mJumpListener != null) {
                    mJumpListener.onJump(trackUrls);
                }
            }
        };
        // Exposed to page scripts under the name shrd.
        addJavascriptInterface(mH5JavascriptInterface, "shrd");
    }

    public void addLoadCallback(LoadCallback callback) {
        if (mLoadCallbacks == null) {
            mLoadCallbacks = new ArrayList<>();
        }
        mLoadCallbacks.add(callback);
    }

    /**
     * Claims horizontal scrolling in both directions while a touch began inside a page rectangle
     * or a pop ad layout exists. Parents that ask canScrollHorizontally then leave the swipe to
     * this view.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return mTouchByH5 || OnPopAdUtils.hasOnPopAdLayout(getContext());
    }

    /**
     * Decides mTouchByH5 at ACTION_DOWN, before the page gets the event, and clears it on up or
     * cancel. Other actions, such as extra pointers, leave the flag as it is.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchByH5 = isTouchInRange(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchByH5 = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Never intercepts on its own behalf. It only refreshes the parents' disallow flag on each
     * event. Because && binds tighter, the flag is set when the page forbids vertical moves and
     * the touch is in range, or whenever a pop ad layout exists.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean disallowInterceptTouchEvent = mForbidVertical && mTouchByH5 || OnPopAdUtils.hasOnPopAdLayout(getContext());
        requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
        return false;
    }

    /**
     * Blanks the current page first, then posts the real load. mAdInfo is set in the same posted
     * step, just before the click URL loads.
     */
    public void load(AdInfo adInfo) {
        loadDataWithBaseURL("", "", "text/html", "utf-8", null);
        post(new Runnable() {
            @Override
            public void run() {
                mAdInfo = adInfo;
                loadUrl(adInfo.getClick());
            }
        });
    }

    /**
     * Unsubscribes the bridge on every detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mH5JavascriptInterface.unSubscribe();
    }

    /**
     * Calls performClick on each finger lift so click listeners and accessibility see a click. The
     * event still goes on to WebView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void addJumpListener(JumpListener listener) {
        mJumpListener = listener;
    }

    /**
     * trackUrls is null for navigations and downloads, and is the parsed list for clicks reported
     * by the bridge.
     */
    public interface JumpListener {
        void onJump(ArrayList trackUrls);
    }

    /**
     * Called on the next onPageFinished after registration. Error means a resource error was
     * reported at some point during that load.
     */
    public interface LoadCallback {
        void onLoadSuccess();

        void onLoadError();
    }
}
