/*
 * Supplies the two requests that BaseLiveHallPresenter pages through: a first-page call and a
 * next-page call keyed by the latest sort index. Both use the PaperService client from
 * ServiceFactory and are composed with RxHelper.ioToMainTransformer. Each returns a raw
 * Observable.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.content.news;

import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.network.PaperService;
import cn.daltefen.shrd.ui.post.live.tab.hall.BaseLiveHallPresenter;

import io.reactivex.Observable;

import app.live.hall.LiveHallTabCallback;
import app.live.hall.LiveHallTabListener;

import app.net.ServiceFactory;

import app.rx.RxHelper;

class NewsHallPresenter extends BaseLiveHallPresenter implements LiveHallTabCallback {

    public NewsHallPresenter(LiveHallTabListener tabView, String contId, LiveDetailPage container) {
        super(tabView, contId, container);
    }

    @Override
    protected Observable requestNextPage(String latestSortIndex) {
        // lastTime is inherited from the base presenter. It is turned into a string by
        // concatenation here, while the first-page call passes it as it is.
        return ServiceFactory.getInstance()
                .create(PaperService.class)
                .getVideoLiveNextUrl(latestSortIndex, "" + lastTime)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected Observable requestFirstPage() {
        return ServiceFactory.getInstance()
                .create(PaperService.class)
                .getVideoLive(lastTime)
                .compose(RxHelper.ioToMainTransformer());
    }
}
