/*
 * A pay-state dialog whose title is loaded from R.string.e on first use and then cached. Its
 * amount text is read straight from payInfo.
 */
package cn.daltefen.shrd.ui.base.pay.dialog;

import android.text.TextUtils;

import cn.daltefen.shrd.R;

/**
 * 功能描述：支付宝支付界面
 */
public class ALiPayStateFragment extends CompatPayStateFragment {

    private String title;

    @Override
    protected String getPayTitle() {
        if(TextUtils.isEmpty(title)){
            title = getString(R.string.e);
        }
        return title;
    }

    @Override
    protected String getAmountText() {
        return payInfo.getMoney();
    }
}
