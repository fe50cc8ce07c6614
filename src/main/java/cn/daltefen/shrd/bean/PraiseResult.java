/*
 * Response of a like action; data is a raw string that this class does not parse.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 点赞的结果。
 */
@Keep
public class PraiseResult extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
