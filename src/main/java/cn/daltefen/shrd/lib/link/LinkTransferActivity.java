/*
 * Entry activity that routes incoming links and then closes itself. When the intent has a URI
 * whose scheme passes CheckUtils.isShrdSource and whose authority is "native.app", the query
 * parameters become a LinkData handed to LaunchSwitcher. When the scheme passes
 * CheckUtils.isAppHost and the authority is "demo", the URI is forwarded to PaperLinkActivity.
 * With no URI, LinkData is built from intent extras instead. Every path ends in finishSelf:
 * unmatched input closes at once, handled input after one second.
 */
package cn.daltefen.shrd.lib.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.launch.LaunchSwitcher;

import app.rx.RxHelper;

import app.util2.CheckUtils;

public class LinkTransferActivity extends Activity {
    private static final String TAG = "LinkTransferActivity";

    /**
     * Static, so it lasts across activity instances for the life of the process; only the first
     * demo link in a process waits 300 ms.
     */
    private static boolean demoLaunched;

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            String forwardType = intent.getStringExtra("forwardType");
            String contId = intent.getStringExtra("contId");
            // An absent or empty forwardType skips routing but the activity still finishes; contId
            // may be null.
            if (!TextUtils.isEmpty(forwardType)) {
                LinkHelper.LinkData linkData = new LinkHelper.LinkData();
                linkData.forwardType = forwardType;
                linkData.contId = contId;
                LaunchSwitcher.getInstance().switchByLink(linkData);
            }
            finishSelf(1);
        }
    }

    protected void handleUri(Uri uri) {
        String forwardType = uri.getQueryParameter("forwardType");
        String contId = uri.getQueryParameter("contId");
        String link = uri.getQueryParameter("link");
        // getQueryParameter returns null for an absent parameter, so contId and link may be null
        // while forwardType is required.
        if (!TextUtils.isEmpty(forwardType)) {
            LinkHelper.LinkData linkData = new LinkHelper.LinkData();
            linkData.forwardType = forwardType;
            linkData.contId = contId;
            linkData.link = link;
            LaunchSwitcher.getInstance().switchByLink(linkData);
        }
        finishSelf(1);
    }

    protected void launchDemo() {
        // Passes the same URI as data, with an explicit target of PaperLinkActivity.
        startActivity(new Intent(Intent.ACTION_VIEW, getIntent().getData(), this, PaperLinkActivity.class));
        finishSelf(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        Log.d(TAG, "onCreate, " + intent);

        if (intent == null) {
            finishSelf(0);
            return;
        }

        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            // getAuthority includes any port or user info, so "native.app:80" does not equal
            // "native.app" and is rejected.
            String host = uri.getAuthority();
            if (CheckUtils.isShrdSource(scheme)) {
                if (TextUtils.equals("native.app", host)) {
                    handleUri(uri);
                } else {
                    finishSelf(0);
                }
            } else if (CheckUtils.isAppHost(scheme)) {
                if (TextUtils.equals("demo", host)) {
                    // 首次启动时稍作延迟
                    RxHelper.delayMillis(demoLaunched ? 0 : 300, this::launchDemo);
                    // Set as soon as the launch is scheduled, before launchDemo runs, so a second
                    // demo link arriving during the delay gets no wait.
                    demoLaunched = true;
                } else {
                    finishSelf(0);
                }
            } else {
                finishSelf(0);
            }
        } else {
            handleIntent(intent);
        }
    }

    /**
     * finishAndRemoveTask also drops the task from the recents list; the delay lets a launched
     * screen start before this one goes.
     */
    public void finishSelf(int delaySeconds) {
        RxHelper.delaySeconds(delaySeconds, this::finishAndRemoveTask);
    }
}
