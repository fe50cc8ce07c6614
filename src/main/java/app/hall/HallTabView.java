/*
 * Interface that adds no members and takes everything from LiveHallPresenter.
 */
package app.hall;

import cn.daltefen.shrd.ui.post.live.tab.hall.LiveHallPresenter;

public interface HallTabView extends LiveHallPresenter {
}
