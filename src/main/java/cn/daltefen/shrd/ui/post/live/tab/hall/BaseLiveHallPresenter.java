/*
 * Paged list presenter for the live hall tab that reads LiveDetailPage responses. Both the
 * next-page URL and the emptiness check read the page's data block, and a missing block counts as
 * empty with no next URL. A page supplied at construction takes the place of the first network
 * load in refresh.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.LiveData;
import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.bean.LiveDetailPageData;

import java.util.ArrayList;

import app.presenter.ListPresenter;

import util.SafeParser;

public abstract class BaseLiveHallPresenter extends ListPresenter implements LiveHallPresenter {
    protected long lastTime;
    protected LiveDetailPage detailPage;

    public BaseLiveHallPresenter(LiveHallView listView, String lastTime, LiveDetailPage detailPage) {
        super(listView);
        // SafeParser turns the string timestamp into a long, which is kept protected for
        // subclasses.
        this.lastTime = SafeParser.toLong(lastTime);
        this.detailPage = detailPage;
    }

    @Override
    protected String extractNextUrl(BaseInfo resp) {
        LiveDetailPageData data = ((LiveDetailPage) resp).getData();
        return data != null ? data.getNextUrl() : null;
    }

    @Override
    protected boolean isEmptyResult(BaseInfo resp) {
        LiveDetailPageData data = ((LiveDetailPage) resp).getData();
        // A null data block, a null list and a zero-size list all count as an empty result.
        if (data == null) return true;
        ArrayList<LiveData> list = data.getList();
        return list == null || list.size() == 0;
    }

    @Override
    public void refresh() {
        // The page handed in at construction is shown once; later refreshes load normally.
        LiveDetailPage cached = this.detailPage;
        if (cached != null) {
            // The next URL comes from the cached page, so paging continues after it as if that
            // page had just been loaded.
            nextUrl = saveNextUrl(cached, false);
            this.runIfViewAttached(view -> bindView((LiveHallView) view));
            // The field is cleared only after the view is bound, because bindView reads
            // this.detailPage; clearing it first would dispatch null.
            this.detailPage = null;
        } else {
            loadInitial();
        }
    }

    private void bindView(LiveHallView view) {
        this.dispatchResult(true, this.detailPage, view);
    }
}
