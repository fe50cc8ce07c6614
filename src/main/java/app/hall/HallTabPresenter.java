/*
 * Interface that adds no members and takes everything from LiveHallView.
 */
package app.hall;

import cn.daltefen.shrd.ui.post.live.tab.hall.LiveHallView;

public interface HallTabPresenter extends LiveHallView {
}
