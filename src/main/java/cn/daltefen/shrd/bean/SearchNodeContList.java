package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 搜索结果（旧接口）。
 */
@Keep
public class SearchNodeContList extends ChannelContList {
}
