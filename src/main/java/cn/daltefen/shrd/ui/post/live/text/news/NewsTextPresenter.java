/*
 * Loads a live text page by requesting the live detail, the content detail and the comment list at
 * the same time, each keyed by contId parsed as a long, and zipping them into one CommentList.
 * combineLiveData fails the whole load when the live detail does not carry a success code;
 * otherwise it copies the content detail's live room info onto the live detail and attaches that
 * to the comment list. The subscriber keeps its Disposable in disposables and drives the view
 * through state 1 on start, state 4 after handing over the list, and state 5 or 2 on error.
 */
package cn.daltefen.shrd.ui.post.live.text.news;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.ContDetailPage;
import cn.daltefen.shrd.bean.ContDetailPageData;
import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.bean.LivingRoomInfo;
import cn.daltefen.shrd.bean.reprot.ReportObject;
import cn.daltefen.shrd.network.PaperService;

import livetext.LiveTextView;
import app.net.ServiceFactory;
import app.rx.RxHelper;
import app.util2.CheckUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import presenter.LiveTextPresenter;

import util.SafeParser;

public class NewsTextPresenter extends LiveTextPresenter {

    /**
     * 合并直播相关信息
     */
    private static CommentList combineLiveData(LiveDetailPage videoEntity, ContDetailPage detailPage, CommentList commentList) throws ApiException {
        // The live detail is required: a non-success code throws here, and zip passes that on as
        // an error to onException instead of onNext. getCode must be a numeric string, or parseInt
        // throws NumberFormatException in place of the ApiException.
        if (!CheckUtils.isSuccessCode(videoEntity)) {
            throw new ApiException(Integer.parseInt(videoEntity.getCode()), videoEntity.getDesc());
        }
        // The content detail is optional: a failed response, null data or null live info leaves
        // the live detail's own live info in place.
        if (CheckUtils.isSuccessCode(detailPage)) {
            ContDetailPageData data = detailPage.getData();
            if (data != null) {
                LivingRoomInfo livingRoomInfo = data.getLiveInfo();
                // Live info is copied only when both the source info and the live detail's data
                // are present.
                if (livingRoomInfo != null && videoEntity.getData() != null) {
                    videoEntity.getData().setLiveInfo(livingRoomInfo);
                }
            }
        }
        commentList.setLiveDetailPage(videoEntity);
        return commentList;
    }

    public NewsTextPresenter(LiveTextView pageView, String contId, ReportObject reportObject) {
        super(pageView, contId, reportObject);
    }

    @Override
    public void loadData() {
        super.loadData();
        // zip emits once, after each of the three requests has produced an item, and fails as soon
        // as any of them fails. The comment request sends the referer only when reportObject is
        // present, and null otherwise.
        Observable.zip(
                //直播详情
                ServiceFactory.getInstance()
                        .create(PaperService.class)
                        .getVideoLive(SafeParser.toLong(contId))
                        .compose(RxHelper.ioToMainTransformer()),
                //内容详情
                ServiceFactory.getInstance()
                        .create(PaperService.class)
                        .getContent(SafeParser.toLong(contId))
                        .compose(RxHelper.ioToMainTransformer()),
                //评论列表
                reportObject == null ?
                        ServiceFactory.getInstance().create(PaperService.class)
                                .getCommentList(SafeParser.toLong(contId), null)
                                .compose(RxHelper.ioToMainTransformer()) :
                        ServiceFactory.getInstance().create(PaperService.class)
                                .getCommentList(SafeParser.toLong(contId), reportObject.getReferer())
                                .compose(RxHelper.ioToMainTransformer()),
                NewsTextPresenter::combineLiveData
        ).compose(RxHelper.ioToMainTransformer()).subscribe(new SimpleObserverSubscriber<CommentList>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The request is held in disposables with the presenter's other subscriptions.
                disposables.add(d);
                // State 1 is shown as soon as the request starts, before any response arrives.
                runIfViewAttached(view -> NewsTextPresenter.showContent((LiveTextView) view));
            }

            @Override
            public void onNext(CommentList commentList) {
                super.onNext(commentList);
                runIfViewAttached(view -> NewsTextPresenter.showCommentList(commentList, (LiveTextView) view));
            }

            @Override
            public void onException(ApiException e) {
                runIfViewAttached(view -> NewsTextPresenter.showError(e, (LiveTextView) view));
            }
        });
    }

    private static void showContent(LiveTextView view) {
        view.switchState(1);
    }

    private static void showCommentList(CommentList commentList, LiveTextView view) {
        view.onCommentList(commentList);
        // The list is given to the view before the switch to state 4, so the content is filled
        // when that state appears.
        view.switchState(4);
    }

    private static void showError(ApiException e, LiveTextView view) {
        // Service errors map to state 5 and all other ApiExceptions to state 2; the exception is
        // passed along in both cases.
        view.switchState(e.isService() ? 5 : 2, e);
    }

}
