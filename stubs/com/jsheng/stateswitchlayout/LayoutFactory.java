/*
 * Part of the stand-in for StateSwitchLayout (com.jsheng.stateswitchlayout), which no Maven registry
 * serves: the app's layouts for the loading, empty, error and no-network states. The app code names
 * it layout.LayoutFactory; its import is to point here.
 */
package com.jsheng.stateswitchlayout;

public interface LayoutFactory {
    int getEmptyLayoutId();

    int getErrorLayoutId();

    int getLoadingLayoutId();

    int getNoNetLayoutId();
}
