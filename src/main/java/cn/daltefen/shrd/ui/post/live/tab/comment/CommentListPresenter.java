/*
 * Pages through one post's comments for a CommentView on top of ListPresenter. The content id is
 * parsed to a long once, and both first-page and next-page requests go through PaperService with
 * it, composed with RxHelper.ioToMainTransformer. A CommentList given at construction is shown on
 * the first release call instead of a network request, and later calls load the first page. The
 * base class calls extractNextUrl and isEmptyResult, which cast the result to CommentList.
 */
package cn.daltefen.shrd.ui.post.live.tab.comment;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.network.PaperService;

import app.net.ServiceFactory;
import app.presenter.ListPresenter;
import app.rx.RxHelper;

import comment.CommentPresenter;
import comment.CommentView;

import io.reactivex.Observable;

import java.util.ArrayList;

import util.SafeParser;

/**
 * Package  cn.daltefen.shrd.ui.post.live.tab.comment
 */
class CommentListPresenter extends ListPresenter implements CommentPresenter {

    /**
     * Every first-page and next-page request sends the list id taken from the content id.
     */
    private final long listId;

    /**
     * Preloaded list that release shows once before any request is made, then set to null.
     */
    private CommentList pendingList;

    public CommentListPresenter(CommentView view, String contId, CommentList list) {
        super(view);
        listId = SafeParser.toLong(contId);
        pendingList = list;
    }

    /**
     * A missing comment array counts as empty, the same as a zero-length one. data.getData() must
     * not be null.
     */
    protected boolean isEmptyList(CommentList data) {
        ArrayList<CommentObject> comments = data.getData().getCommentList();
        return comments == null || comments.size() == 0;
    }

    @Override
    public void release() {
        if (pendingList != null) {
            // Saves the next-page URL from the preloaded list first, so that loading more
            // continues after it rather than restarting.
            nextUrl = saveNextUrl(pendingList, false);
            runIfViewAttached(view -> renderView((CommentView) view));
            // renderView reads pendingList, so it is cleared only after runIfViewAttached returns.
            // Once cleared, the next release goes to the network.
            pendingList = null;
        } else {
            loadInitial();
        }
    }

    private void renderView(CommentView view) {
        dispatchResult(true, pendingList, view);
    }

    @Override
    protected Observable requestNextPage(String url) {
        return ServiceFactory.getInstance().create(PaperService.class)
                .getCommentListNextUrl(url, listId)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected Observable requestFirstPage() {
        return ServiceFactory.getInstance().create(PaperService.class)
                .getCommentList(listId, null)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected String extractNextUrl(BaseInfo data) {
        // The base class passes a BaseInfo, which is cast to CommentList before the next URL is
        // read.
        return extractNextUrl((CommentList) data);
    }

    @Override
    protected boolean isEmptyResult(BaseInfo data) {
        return this.isEmptyList((CommentList) data);
    }

    protected String extractNextUrl(CommentList data) {
        return data.getData().getNextUrl();
    }
}
