/*
 * Wraps a content detail answer: BaseInfo's shared result fields plus one ContDetailPageData
 * payload.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 内容详情（旧接口）。
 */
@Keep
public class ContDetailPage extends BaseInfo {
    private ContDetailPageData data;

    public ContDetailPageData getData() {
        return data;
    }

    public void setData(ContDetailPageData data) {
        this.data = data;
    }
}
