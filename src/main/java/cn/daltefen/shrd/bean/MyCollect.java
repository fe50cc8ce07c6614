package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 我的收藏（旧接口）。
 */
@Keep
public class MyCollect extends ChannelContList {
}
