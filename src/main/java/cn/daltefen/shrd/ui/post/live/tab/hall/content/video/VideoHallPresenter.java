/*
 * Issues the same two PaperService requests as the news hall presenter. The first page is keyed by
 * lastTime, and the next page by the latest sort index plus lastTime as a string. Both are
 * composed with RxHelper.ioToMainTransformer before they are returned to BaseLiveHallPresenter.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.content.video;

import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.network.PaperService;
import cn.daltefen.shrd.ui.post.live.tab.hall.BaseLiveHallPresenter;

import io.reactivex.Observable;

import app.net.ServiceFactory;

import app.hall.HallTabPresenter;
import app.hall.HallTabView;

import app.rx.RxHelper;

class VideoHallPresenter extends BaseLiveHallPresenter implements HallTabView {

    public VideoHallPresenter(HallTabPresenter listener, String contentId, LiveDetailPage container) {
        super(listener, contentId, container);
    }

    @Override
    protected Observable requestNextPage(String latestSortIndex) {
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
