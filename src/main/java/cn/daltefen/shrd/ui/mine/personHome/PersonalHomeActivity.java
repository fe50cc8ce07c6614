/*
 * Hosts one PersonalHomeFragment, built from the intent that started this activity.
 */
package cn.daltefen.shrd.ui.mine.personHome;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class PersonalHomeActivity extends SingleFragmentActivity<PersonalHomeFragment> {
   @Override
    protected Class getFragmentClass() {
        return PersonalHomeFragment.class;
    }

    @Override
    protected PersonalHomeFragment createFragmentInstance() {
        return PersonalHomeFragment.create(getIntent());
    }

}
