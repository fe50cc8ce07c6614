/*
 * Response for the live detail page; beyond what BaseInfo carries, it adds only data, a
 * LiveDetailPageData that is null until set.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 直播详情（旧接口）。
 */
@Keep
public class LiveDetailPage extends BaseInfo {
    private LiveDetailPageData data;

    public LiveDetailPageData getData() {
        return data;
    }

    public void setData(LiveDetailPageData data) {
        this.data = data;
    }
}
