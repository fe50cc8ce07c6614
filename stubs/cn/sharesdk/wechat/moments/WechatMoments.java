/*
 * Stand-in for ShareSDK's WeChat moments platform (cn.sharesdk.wechat.moments.WechatMoments, MobTech), which no Maven registry
 * serves. Like every platform here it never shares or signs in (see Platform).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
