/*
 * Supplies ListPresenter's request and parsing hooks for the comments one user has written. The
 * first page is requested by user id, and each later page by the next-page address taken from the
 * previous answer.
 */
package comment;

import app.net.ServiceFactory;
import app.presenter.ListPresenter;
import app.rx.RxHelper;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.UserCommentListData;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.Observable;

/**
 * Loads the comments a user has written (comment/userCommentList), page by page.
 */
public class CommentPresenterImpl extends ListPresenter implements CommentPresenter {

    private final String userId;

    public CommentPresenterImpl(CommentView view, UserInfo userInfo) {
        super(view);
        // A null userInfo leaves userId null, and the first-page request is still sent with it.
        this.userId = userInfo == null ? null : userInfo.getUserId();
    }

    @Override
    protected Observable requestFirstPage() {
        return ServiceFactory.getInstance().create(PaperService.class)
                .getPersonalHomeUserComment(userId)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected Observable requestNextPage(String nextUrl) {
        return ServiceFactory.getInstance().create(PaperService.class)
                .getPersonalHomeUserCommentNext(nextUrl)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected String extractNextUrl(BaseInfo data) {
        // Both parsing hooks cast the answer to UserCommentListData, so any other BaseInfo subtype
        // throws ClassCastException.
        UserCommentListData list = (UserCommentListData) data;
        // When the answer has no data block, the next address is an empty string rather than null.
        return list.data == null ? "" : list.data.getNextUrl();
    }

    /**
     * True when the page holds no comment (the base class then shows the empty state).
     */
    @Override
    protected boolean isEmptyResult(BaseInfo data) {
        UserCommentListData list = (UserCommentListData) data;
        return list.data == null || list.data.commentList == null || list.data.commentList.isEmpty();
    }
}
