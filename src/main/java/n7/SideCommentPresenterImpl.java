/*
 * Supplies ListPresenter's paging hooks for one content's comment list. The first page is fetched
 * by content id, and each later page by the next-page url from the previous response, sent with
 * the same id. Both requests are built on the shared ServiceFactory and go through RxHelper's
 * io-to-main transformer. extractNextUrl and isEmptyResult both read the response as a CommentList
 * cast from BaseInfo.
 */
package n7;

import app.net.ServiceFactory;
import app.presenter.ListPresenter;
import app.rx.RxHelper;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.network.PaperService;

import comment.CommentPresenter;
import comment.CommentView;

import io.reactivex.Observable;

import java.util.ArrayList;

import util.SafeParser;

/**
 * Loads the comments of one piece of content (comment/commentList), page by page, for the side
 * comment list.
 */
public class SideCommentPresenterImpl extends ListPresenter implements CommentPresenter {

    /**
     * Parsed once from the constructor's string by SafeParser.toLong and sent with both the
     * first-page and next-page requests.
     */
    private final long contId;

    public SideCommentPresenterImpl(CommentView view, String contId) {
        super(view);
        this.contId = SafeParser.toLong(contId);
    }

    @Override
    protected Observable requestFirstPage() {
        // The first page passes null as the second argument, where later pages pass the url.
        return ServiceFactory.getInstance().create(PaperService.class)
                .getCommentList(contId, null)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected Observable requestNextPage(String url) {
        return ServiceFactory.getInstance().create(PaperService.class)
                .getCommentListNextUrl(url, contId)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected String extractNextUrl(BaseInfo data) {
        // A response that is not a CommentList throws ClassCastException here.
        CommentList list = (CommentList) data;
        // A response without data gives an empty string. Otherwise the data's next url is returned
        // as it is, which may itself be null.
        return list.getData() == null ? "" : list.getData().getNextUrl();
    }

    /**
     * True when the page holds no comment (the list then shows its empty state).
     */
    @Override
    protected boolean isEmptyResult(BaseInfo data) {
        CommentList list = (CommentList) data;
        ArrayList<CommentObject> comments = list.getData() == null ? null : list.getData().getCommentList();
        return comments == null || comments.isEmpty();
    }
}
