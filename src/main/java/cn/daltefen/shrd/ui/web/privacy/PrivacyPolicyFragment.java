/*
 * A privacy policy fragment on the shared web fragment that titles its bar. When a page load
 * fails, it may show a locally cached copy of the policy instead of the usual error state.
 */
package cn.daltefen.shrd.ui.web.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.web.WebFragment;

import storage.AppPrefs;

import app.comment.HtmlLoader;

/**
 * 隐私政策
 */
public class PrivacyPolicyFragment extends WebFragment {
    public static PrivacyPolicyFragment fromIntent(Intent intent) {
        Bundle arguments = intent.getExtras();
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.i2);
    }

    @Override
    protected void showLoadError(WebView webView) {
        if (getArguments().getBoolean("key_from_guide") || AppPrefs.getWelcomeInfo() == null) {
            super.showLoadError(webView);
        } else {
            infoContainer.setVisibility(View.GONE);
            String localUrl = "file://" + HtmlLoader.getCachedHtmlFile("https://m.newsportal.example/privacy_cy_policy").getAbsolutePath();
            stateLayout.setVisibility(View.VISIBLE);
            webView.loadUrl(localUrl);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
