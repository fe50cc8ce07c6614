package cn.daltefen.shrd.ui.mine.privacysetting;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

/**
 * Hosts a single PrivacySettingFragment (route /mine/privacysetting/PrivacySettingActivity, the
 * Mine page's privacy row), created through create.
 */
public class PrivacySettingActivity extends SingleFragmentActivity<PrivacySettingFragment> {

    @Override
    protected Class getFragmentClass() {
        return PrivacySettingFragment.class;
    }

    @Override
    protected PrivacySettingFragment createFragmentInstance() {
        return PrivacySettingFragment.create();
    }
}
