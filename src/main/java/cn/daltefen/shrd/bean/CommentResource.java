/*
 * Result of posting a comment: BaseInfo's code and message, plus the resulting comment as its
 * data.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 发表评论（旧接口）的结果。
 */
@Keep
public class CommentResource extends BaseInfo {
    private CommentObject data;

    public CommentObject getData() {
        return data;
    }

    public void setData(CommentObject data) {
        this.data = data;
    }
}
