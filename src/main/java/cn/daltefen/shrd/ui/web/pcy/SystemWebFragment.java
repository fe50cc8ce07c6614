package cn.daltefen.shrd.ui.web.pcy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.bean.AdInfo;

/**
 * A page shown in the system WebView, for the pages read before the privacy policy is agreed (the
 * policy and the user agreement), so that no other web engine starts first. The page is the url
 * of the "key_ad_info" argument; the title bar's back button leaves the page.
 */
public abstract class SystemWebFragment extends BaseFragment {

    protected TextView titleView;
    protected View shareContainer;
    protected View praiseView;
    protected WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.U1;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        titleView = rootView.findViewById(R.id.rh);
        shareContainer = rootView.findViewById(R.id.n2);
        praiseView = rootView.findViewById(R.id.Gc);
        View backButton = rootView.findViewById(R.id.Rg);
        if (backButton != null) {
            backButton.setOnClickListener(v -> handleBackPressed());
        }
        if (shareContainer != null) {
            shareContainer.setVisibility(View.GONE);
        }
        if (praiseView != null) {
            praiseView.setVisibility(View.GONE);
        }
        webView = new WebView(rootView.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        ViewGroup container = rootView.findViewById(R.id.jk);
        if (container != null) {
            container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        loadContent(webView);
    }

    /** Loads the page's url. */
    protected void loadContent(WebView webView) {
        AdInfo adInfo = getArguments() != null ? getArguments().getParcelable("key_ad_info") : null;
        if (adInfo != null && adInfo.getClick() != null) {
            webView.loadUrl(adInfo.getClick());
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
