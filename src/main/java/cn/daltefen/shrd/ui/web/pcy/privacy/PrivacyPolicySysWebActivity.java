/*
 * Hosts a single PrivacyPolicySysWebFragment made from the launching intent's extras, leaves
 * orientation to the system and turns off the analytics and push helpers.
 */
package cn.daltefen.shrd.ui.web.pcy.privacy;

import android.content.pm.ActivityInfo;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class PrivacyPolicySysWebActivity extends SingleFragmentActivity<PrivacyPolicySysWebFragment> {
    @Override
    protected PrivacyPolicySysWebFragment createFragmentInstance() {
        // Runs inside the factory method, so the orientation request is made as the fragment is
        // created.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        return PrivacyPolicySysWebFragment.fromIntent(getIntent());
    }

    @Override
    protected Class<PrivacyPolicySysWebFragment> getFragmentClass() {
        return PrivacyPolicySysWebFragment.class;
    }

    @Override
    public boolean enableAnalyticsHelper() {
        return false;
    }

    @Override
    public boolean enablePushHelper() {
        return false;
    }
}
