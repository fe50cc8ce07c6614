/*
 * Hosts a single PrivacyPolicyFragment made from the launching intent's extras and asks for
 * unspecified orientation so the system decides. Unlike the Sys variant, it leaves the analytics
 * and push helpers at their defaults.
 */
package cn.daltefen.shrd.ui.web.privacy;

import android.content.pm.ActivityInfo;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class PrivacyPolicyActivity extends SingleFragmentActivity<PrivacyPolicyFragment> {
    @Override
    protected PrivacyPolicyFragment createFragmentInstance() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        return PrivacyPolicyFragment.fromIntent(getIntent());
    }

    @Override
    protected Class<PrivacyPolicyFragment> getFragmentClass() {
        return PrivacyPolicyFragment.class;
    }
}
