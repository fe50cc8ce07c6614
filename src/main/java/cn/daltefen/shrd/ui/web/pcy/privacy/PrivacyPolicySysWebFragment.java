/*
 * A privacy policy fragment that shows a titled web view and picks its source: either the default
 * superclass load or a locally cached copy of the policy page. The choice depends on a guide flag
 * in the arguments and on whether welcome info is stored.
 */
package cn.daltefen.shrd.ui.web.pcy.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.web.pcy.SystemWebFragment;

import storage.AppPrefs;

import app.comment.HtmlLoader;

/**
 * 隐私政策
 */
public class PrivacyPolicySysWebFragment extends SystemWebFragment {
    public static PrivacyPolicySysWebFragment fromIntent(Intent intent) {
        Bundle arguments = intent.getExtras();
        PrivacyPolicySysWebFragment fragment = new PrivacyPolicySysWebFragment();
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
    protected void loadContent(WebView webView) {
        if (getArguments().getBoolean("key_from_guide") || AppPrefs.getWelcomeInfo() == null) {
            super.loadContent(webView);
        } else {
            shareContainer.setVisibility(View.GONE);
            String localUrl = "file://" + HtmlLoader.getCachedHtmlFile("https://m.newsportal.example/privacy_cy_policy").getAbsolutePath();
            praiseView.setVisibility(View.VISIBLE);
            webView.loadUrl(localUrl);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
