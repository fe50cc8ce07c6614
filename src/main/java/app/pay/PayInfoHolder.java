/*
 * Wrapper that keeps one PayInfo in a public, reassignable field.
 */
package app.pay;

import cn.daltefen.shrd.bean.PayInfo;

/** @noinspection ALL*/
public class PayInfoHolder {
    public PayInfo payInfo;

    public PayInfoHolder(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
