/*
 * Response wrapping an OssInfoBody from the body package as data; it adds no other fields.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import cn.daltefen.shrd.body.OssInfoBody;

/**
 * 上传所用的 OSS 信息。
 */
@Keep
public class OssInfoResp extends BaseInfo {
    private OssInfoBody data;

    public OssInfoBody getData() {
        return data;
    }

    public void setData(OssInfoBody data) {
        this.data = data;
    }
}
