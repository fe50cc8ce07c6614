package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 删除评论（旧接口）的结果。
 */
@Keep
public class DeleteCommentResult extends BaseInfo {
}
