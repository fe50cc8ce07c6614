/*
 * Pairs the shared result fields of BaseInfo with one ChannelContListData payload that holds the
 * list content.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 旧接口的内容列表（栏目、专题、用户列表），下一页由 nextUrl 取得。
 */
@Keep
public class ChannelContList extends BaseInfo {
    private ChannelContListData data;

    public ChannelContListData getData() {
        return data;
    }

    public void setData(ChannelContListData data) {
        this.data = data;
    }
}
