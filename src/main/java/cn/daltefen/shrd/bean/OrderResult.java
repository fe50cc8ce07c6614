package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 关注（旧接口）的结果。
 */
@Keep
public class OrderResult extends BaseInfo {
}
