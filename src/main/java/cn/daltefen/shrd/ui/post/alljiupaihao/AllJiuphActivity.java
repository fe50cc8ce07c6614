/*
 * Hosts a single AllJiuphFragment, giving its class and building it through newInstance.
 */
package cn.daltefen.shrd.ui.post.alljiupaihao;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class AllJiuphActivity extends SingleFragmentActivity<AllJiuphFragment> {

    @Override
    protected Class getFragmentClass() {
        return AllJiuphFragment.class;
    }

    @Override
    protected AllJiuphFragment createFragmentInstance() {
        return AllJiuphFragment.newInstance();
    }
}
