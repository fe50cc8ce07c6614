/*
 * Loading view that also receives an AllNodes result; the presenter passes null when resetting.
 */
package app.page;

import app.base.LoadingView;

import cn.daltefen.shrd.bean.AllNodes;

public interface PageView extends LoadingView {

    void showNodes(AllNodes allNodes);
}
