/*
 * Response wrapping a UserCommentList as data; the field is public, so it can be set without the
 * setter.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 个人主页的评论（旧接口）。
 */
@Keep
public class UserCommentListData extends BaseInfo {
    public UserCommentList data;

    public UserCommentList getData() {
        return data;
    }

    public void setData(UserCommentList data) {
        this.data = data;
    }
}
