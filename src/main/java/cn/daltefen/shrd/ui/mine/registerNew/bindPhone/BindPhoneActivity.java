package cn.daltefen.shrd.ui.mine.registerNew.bindPhone;

import cn.daltefen.shrd.ui.base.ui.NoSwipeBackSingleFragmentActivity;

/**
 * Binds or changes the phone number (route /post/BindPhoneActivity); what it is opened for comes in
 * the intent.
 */
public class BindPhoneActivity extends NoSwipeBackSingleFragmentActivity<BindPhoneFragment> {

    @Override
    protected Class<BindPhoneFragment> getFragmentClass() {
        return BindPhoneFragment.class;
    }

    @Override
    protected BindPhoneFragment createFragmentInstance() {
        return BindPhoneFragment.newInstance(getIntent());
    }
}
