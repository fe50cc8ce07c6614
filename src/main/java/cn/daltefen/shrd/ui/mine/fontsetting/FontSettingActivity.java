/*
 * Hosts one FontSettingFragment, supplying its class and a fresh instance from newInstance to the
 * single-fragment base activity.
 */
package cn.daltefen.shrd.ui.mine.fontsetting;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class FontSettingActivity extends SingleFragmentActivity<FontSettingFragment> {

    @Override
    protected Class getFragmentClass() {
        return FontSettingFragment.class;
    }

    @Override
    protected FontSettingFragment createFragmentInstance() {
        return FontSettingFragment.newInstance();
    }
}
