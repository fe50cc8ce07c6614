/*
 * A pay-state dialog that loads its title lazily from R.string.K3 and reuses it on later calls.
 * Its amount text is taken directly from payInfo.
 */
package cn.daltefen.shrd.ui.base.pay.dialog;

import android.text.TextUtils;

import cn.daltefen.shrd.R;

/**
 * 功能描述：微信支付界面
 */
public class WeChatPayStateFragment extends CompatPayStateFragment {

    private String title;

    @Override
    protected String getPayTitle() {
        if(TextUtils.isEmpty(title)){
            title = getString(R.string.K3);
        }
        return title;
    }

    @Override
    protected String getAmountText() {
        return payInfo.getMoney();
    }
}
