/*
 * Reports whether particular map apps are installed by passing their package names to
 * ActivityStack, with nothing cached here. Because the constructor is private, the shared INSTANCE
 * is the way to call these checks.
 */
package app.util2;

import app.toast.ActivityStack;

/**
 * 第三方地图 App 安装探测 —— 百度地图 / 高德地图 / 腾讯地图。
 */
public final
        class MapAppChecker {

    public static final MapAppChecker INSTANCE = new MapAppChecker();

    private
            MapAppChecker() {
    }

    /**
     * 是否安装百度地图
     */
    public final boolean
    hasBaiduMap() {
        return ActivityStack.isPackageInstalled("com.baidu.BaiduMap");
    }

    /**
     * 是否安装高德地图
     */
    public final boolean
    hasAmapMap() {
        return ActivityStack.isPackageInstalled("com.autonavi.minimap");
    }

    /**
     * 是否安装腾讯地图
     */
    public final boolean
    hasTencentMap() {
        return ActivityStack.isPackageInstalled("com.tencent.map");
    }

    /**
     * 以上任意地图 App 是否已安装
     */
    public final boolean
    hasAnyMapApp() {
        // Passes the same three package names in a single call.
        return ActivityStack.isAnyPackageInstalled(
                "com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"
        );
    }
}
