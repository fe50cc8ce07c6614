/*
 * Result of requesting an SMS verification code: BaseInfo's shared fields plus a Vericodek
 * payload.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 获取短信验证码的结果。
 */
@Keep
public class GetVerCode extends BaseInfo {
    private Vericodek data;

    public Vericodek getData() {
        return data;
    }

    public void setData(Vericodek data) {
        this.data = data;
    }
}
