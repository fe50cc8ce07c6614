/*
 * Contract for the live hall view; it adds nothing to ListView.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall;

import app.presenter.ListView;

public interface LiveHallView extends ListView {
}
