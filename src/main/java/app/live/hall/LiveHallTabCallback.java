/*
 * Declares no members and only extends LiveHallPresenter, so implementers carry exactly that
 * contract.
 */
package app.live.hall;

import cn.daltefen.shrd.ui.post.live.tab.hall.LiveHallPresenter;

public interface LiveHallTabCallback extends LiveHallPresenter {
}
