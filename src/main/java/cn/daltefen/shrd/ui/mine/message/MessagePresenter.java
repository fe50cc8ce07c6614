/*
 * Marks the message list presenter contract, adding nothing to ListActions.
 */
package cn.daltefen.shrd.ui.mine.message;

import app.presenter.ListActions;

interface MessagePresenter extends ListActions {
}
