/*
 * Channel list presenter that fills in ListPresenter's hooks for one node. First pages come from
 * getJptNodeContList(nodeId) and later pages from getJptNodeContListNextUrl(nextUrl, nodeId).
 * Responses are read as ChannelContList to find the next URL and to decide whether the page is
 * empty. release runs its own first-page request, which shows the result and sets the state
 * directly rather than through dispatchResult.
 */
package app.presenter.channel;

import app.net.ServiceFactory;
import app.presenter.ListPresenter;
import app.rx.RxHelper;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.bean.ChannelContListData;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 频道列表 Presenter：
 *
 * <ul>
 *     <li>首屏请求/刷新：通过 {@code PaperService.getJptNodeContList} 拉取，由基类统一分发状态；</li>
 *     <li>分页请求：通过 {@code PaperService.getJptNodeContListNextUrl} 拉取，由基类 {@code ListPresenter.loadMore()} 统一处理订阅、nextUrl、状态分发。</li>
 * </ul>
 */
public abstract class ChannelPresenter extends ListPresenter {

    protected boolean paging;
    protected String nodeId;
    protected NodeObject node;

    /**
     * node must not be null, since its id is read here and reused for every request.
     */
    public ChannelPresenter(ChannelView view, NodeObject node, boolean paging) {
        super(view);
        this.paging = paging;
        this.nodeId = node.getNodeId();
        this.node = node;
    }

    // ------------------------------------------------------------
    // 频道数据解析辅助
    // ------------------------------------------------------------

    protected String getNextUrlFrom(ChannelContList data) {
        // A response without a data section yields "", which saveNextUrl treats as no more pages.
        if (data.getData() == null) {
            return "";
        }
        return data.getData().getNextUrl();
    }

    protected boolean isEmptyPage(ChannelContList data) {
        ChannelContListData channelContListData = data.getData();
        // No data section, a null list and an empty list all count as empty. For example, data
        // holding a zero-length list makes dispatchResult call switchState(3, data).
        if (null == channelContListData) {
            return true;
        }
        ArrayList<ListContObject> list = channelContListData.getList();
        return list == null || list.isEmpty();
    }

    // ------------------------------------------------------------
    // 基类钩子实现
    // ------------------------------------------------------------

    @Override
    protected Observable requestFirstPage() {
        // The transformer is applied here, and the base class applies it again when it subscribes.
        return ServiceFactory.get()
                .service(PaperService.class)
                .getJptNodeContList(nodeId)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected Observable requestNextPage(String nextUrl) {
        return ServiceFactory.get()
                .service(PaperService.class)
                .getJptNodeContListNextUrl(nextUrl, nodeId)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected String extractNextUrl(BaseInfo data) {
        // The cast expects every BaseInfo passed in to be a ChannelContList; any other subtype
        // throws ClassCastException.
        return getNextUrlFrom((ChannelContList) data);
    }

    @Override
    protected boolean isEmptyResult(BaseInfo data) {
        return isEmptyPage((ChannelContList) data);
    }

    @Override
    public void release() {
        ServiceFactory.get()
                .service(PaperService.class)
                .getJptNodeContList(nodeId)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<ChannelContList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ChannelContList t) {
                        super.onNext(t);
                        // Stores the next URL and updates the load-more state before the result is
                        // shown; unlike dispatchResult, this path always switches to state 4
                        // without checking isEmptyResult.
                        saveNextUrl(t, false);

                        runIfViewAttached(view -> {
                            ((ChannelView) view).showRefreshResult(t);
                            ((ChannelView) view).switchState(4);
                        });
                    }

                    @Override
                    public void onException(ApiException e) {
                        // Errors arrive here as ApiException through the onException hook;
                        // isService() selects state 5, otherwise state 2.
                        runIfViewAttached(view ->
                                ((ChannelView) view).switchState(e.isService() ? 5 : 2, e)
                        );
                    }
                });
    }


}
