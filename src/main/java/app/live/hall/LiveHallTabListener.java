/*
 * Declares no members and only extends LiveHallView, so implementers carry exactly that contract.
 */
package app.live.hall;

import cn.daltefen.shrd.ui.post.live.tab.hall.LiveHallView;

public interface LiveHallTabListener extends LiveHallView {
}
