/*
 * Lets a component hand out a View without revealing its concrete type.
 */
package cn.daltefen.shrd.ui.splash.widget;

import android.view.View;

/**
 * 获取View的接口
 */
public interface ViewProvider {
    View getView();
}
