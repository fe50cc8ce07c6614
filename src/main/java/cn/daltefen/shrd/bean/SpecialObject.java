/*
 * Special topic detail response; its data is a NodeObject holding the column and its content list.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 专题详情（旧接口）。
 */
@Keep
public class SpecialObject extends BaseInfo {
    private NodeObject data;

    public NodeObject getData() {
        return data;
    }

    public void setData(NodeObject data) {
        this.data = data;
    }
}
