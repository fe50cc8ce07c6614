/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ, MobTech), which no Maven registry
 * serves. Like every platform here it never shares or signs in (see Platform).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
