/*
 * Red-dot response; data carries the unread count as RedMarkData, and MineUsers nests this object.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 消息红点。
 */
@Keep
public class RedMark extends BaseInfo {
    private RedMarkData data;

    public RedMarkData getData() {
        return data;
    }

    public void setData(RedMarkData data) {
        this.data = data;
    }
}
