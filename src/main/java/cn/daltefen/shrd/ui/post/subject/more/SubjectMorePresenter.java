/*
 * Loads pages of subject content for the list screen. The isSpecial flag picks one of two
 * PaperService endpoint families, node detail or node content list. It does so both for the first
 * page, which is looked up by contId, and for each later page, which is looked up by the next URL
 * from the page before. Every request is composed with RxHelper.ioToMainTransformer before it is
 * returned. Both result hooks cast to ChannelContList, so both endpoint families must return that
 * type.
 */
package cn.daltefen.shrd.ui.post.subject.more;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.network.PaperService;

import app.contract.NodeSource;
import app.contract.SearchSource;

import app.net.ServiceFactory;

import app.presenter.ListPresenter;

import app.rx.RxHelper;

import io.reactivex.Observable;

public class SubjectMorePresenter extends ListPresenter implements NodeSource {
    private final String contId;
    private final boolean isSpecial;

    SubjectMorePresenter(SearchSource view, String contId, boolean isSpecial) {
        super(view);
        this.contId = contId;
        this.isSpecial = isSpecial;
    }

    @Override
    protected Observable requestNextPage(String nextUrl) {
        // Special subjects are loaded from the node detail endpoints
        if (isSpecial) {
            return ServiceFactory.getInstance()
                    .createService(PaperService.class)
                    .getSubjectNodeDetailNextUrl(nextUrl)
                    .compose(RxHelper.ioToMainTransformer());
        } else {
            return ServiceFactory.getInstance()
                    .createService(PaperService.class)
                    .getSubjectNodeContListNextUrl(nextUrl)
                    .compose(RxHelper.ioToMainTransformer());
        }
    }

    @Override
    protected Observable requestFirstPage() {
        // Same endpoint choice as requestNextPage. Here the subject is chosen by contId, not by a
        // URL.
        if (isSpecial) {
            return ServiceFactory.getInstance()
                    .createService(PaperService.class)
                    .getSubjectNodeDetail(contId)
                    .compose(RxHelper.ioToMainTransformer());
        } else {
            return ServiceFactory.getInstance()
                    .createService(PaperService.class)
                    .getSubjectNodeContList(contId)
                    .compose(RxHelper.ioToMainTransformer());
        }
    }

    @Override
    protected String extractNextUrl(BaseInfo result) {
        // Casts and hands off to the typed overload below.
        return extractNextUrl((ChannelContList) result);
    }

    @Override
    protected boolean isEmptyResult(BaseInfo result) {
        return hasNoContent((ChannelContList) result);
    }

    protected String extractNextUrl(ChannelContList result) {
        // The next page URL comes from the data of the page just loaded. Data must be non-null
        // here.
        return result.getData().getNextUrl();
    }

    protected boolean hasNoContent(ChannelContList result) {
        // A page whose content list is empty counts as an empty result. The data and its list must
        // be non-null.
        return result.getData().getContList().isEmpty();
    }
}
