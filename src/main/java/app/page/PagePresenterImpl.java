/*
 * Presenter bound to a PageView. On release, and only if a view is still attached, it switches the
 * view to state 4 and passes null to showNodes.
 */
package app.page;

import app.base.BasePresenter;

public class PagePresenterImpl extends BasePresenter implements PagePresenter {

    public PagePresenterImpl(PageView pageView) {
        super(pageView);
    }

    @Override
    public void release() {
        runIfViewAttached(view -> resetPage((PageView) view));
    }

    private static void resetPage(PageView view) {
        view.switchState(4);
        view.showNodes(null);
    }
}
