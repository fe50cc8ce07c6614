package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 用户搜索结果（旧接口）。
 */
@Keep
public class UserInfoList extends ChannelContList {
}
