package contract;

import app.net.ServiceFactory;
import app.presenter.ListPresenter;
import app.presenter.ListView;
import app.rx.RxHelper;
import app.util2.CheckUtils;

import cn.bratetia.http.exception.ApiException;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.bean.ContDetailPage;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.reprot.ReportObject;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.Observable;

import java.util.ArrayList;

import util.SafeParser;

import videodetail.FeedbackView;
import videodetail.VideoPresenter;

/**
 * Loads a post's page: its content detail and the first page of its comments together, as one
 * CommentList that carries the detail page; later comment pages follow its nextUrl.
 */
public class BasePostPresenter extends ListPresenter implements VideoPresenter {

    protected long contId;
    protected final ReportObject reportObject;
    /**
     * Kind of post the page shows; the video page passes 1.
     */
    protected final int postType;

    public BasePostPresenter(FeedbackView view, long contId, ReportObject reportObject, int postType) {
        super(view);
        this.contId = contId;
        this.reportObject = reportObject;
        this.postType = postType;
    }

    /**
     * The detail is required: a failed detail fails the load. The comments come with it.
     */
    private static CommentList combinePage(ContDetailPage detailPage, CommentList commentList) throws ApiException {
        if (!CheckUtils.isSuccessCode(detailPage)) {
            throw new ApiException(SafeParser.toInt(detailPage.getCode()), detailPage.getDesc());
        }
        commentList.setContDetailPage(detailPage);
        return commentList;
    }

    @Override
    protected Observable requestFirstPage() {
        PaperService service = ServiceFactory.getInstance().create(PaperService.class);
        return Observable.zip(
                service.getContent(contId),
                service.getCommentList(contId, reportObject == null ? null : reportObject.getReferer()),
                BasePostPresenter::combinePage)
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
        CommentList list = (CommentList) data;
        return list.getData() == null ? "" : list.getData().getNextUrl();
    }

    /**
     * True when the page holds no comment (the list then shows its empty state).
     */
    @Override
    protected boolean hasMore(BaseInfo data) {
        CommentList list = (CommentList) data;
        ArrayList<CommentObject> comments = list.getData() == null ? null : list.getData().getCommentList();
        return comments == null || comments.isEmpty();
    }

    /**
     * Each first page (the first load, a refresh) also hands the page to the view as its content,
     * which binds the video and the share sheets from it.
     */
    @Override
    public void dispatchResult(boolean isRefresh, BaseInfo data, ListView view) {
        super.dispatchResult(isRefresh, data, view);
        ((FeedbackView) view).onContentLoaded((CommentList) data);
    }

    /**
     * Reloads the page, so a comment just posted shows.
     */
    @Override
    public void loadComments() {
        refresh();
    }

    /**
     * After a login or logout the page is loaded again for the new user state.
     */
    @Override
    public void reloadData() {
        refresh();
    }

    /**
     * The next video plays in this page: its content replaces the current one, and the player
     * stays fullscreen or not as it is.
     */
    @Override
    public void requestNextVideo(ListContObject next, boolean fullscreen) {
        if (next == null) {
            return;
        }
        contId = SafeParser.toLong(next.getContId());
        refresh();
    }

    @Override
    public void postDelayedWithKey(String key, long delayMillis, Runnable runnable) {
        scheduleTask(key, delayMillis, runnable);
    }

    @Override
    public void cancelDelayed(String key) {
        cancelTask(key);
    }
}
