/*
 * Response carrying a check string; data has the same type, so one class maps both the wrapper and
 * the inner object, and the string may sit at either level.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 发送验证码前取得的校验串（12 位）。
 */
@Keep
public class Vericodek extends BaseInfo {
    private String vericodek;
    private Vericodek data;

    public String getVericodek() {
        return vericodek;
    }

    public void setVericodek(String vericodek) {
        this.vericodek = vericodek;
    }

    public Vericodek getData() {
        return data;
    }

    public void setData(Vericodek data) {
        this.data = data;
    }
}
