/*
 * Contract for the live hall presenter; it adds nothing to ListActions.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall;

import app.presenter.ListActions;

public interface LiveHallPresenter extends ListActions {
}
