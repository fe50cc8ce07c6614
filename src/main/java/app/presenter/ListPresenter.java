/*
 * Base list presenter that drives three request paths through subclass hooks: loadInitial and
 * refresh fetch the first page, and loadMore fetches the page at nextUrl. Each observer adds its
 * Disposable to the shared disposables so clearDisposables can cancel it. On success it calls
 * dispatchResult or the view directly, then saveNextUrl, which keeps nextUrl and the view's
 * load-more flag in step. View calls go through runIfViewAttached.
 */
package app.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.base.BasePresenter;
import app.rx.RxHelper;

import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 列表类 Presenter 通用实现：
 * <ul>
 *     <li>首屏 {@link #loadInitial()} / {@link #requestInitialPage()}</li>
 *     <li>刷新 {@link #refresh()}</li>
 *     <li>分页 {@link #loadMore()} —— 由基类统一完成订阅</li>
 *     <li>结果分发 {@link #dispatchResult(boolean, BaseInfo, ListView)}</li>
 *     <li>{@link #nextUrl} 由基类在成功回调里统一更新</li>
 * </ul>
 * 子类实现 {@link #requestFirstPage()}、{@link #requestNextPage(String)}、
 * {@link #extractNextUrl(BaseInfo)} 与 {@link #isEmptyResult(BaseInfo)}。
 */
public abstract class ListPresenter extends BasePresenter implements ListActions {

    /** 下一页 URL；为空时不再分页 */
    public String nextUrl;

    public ListPresenter(ListView view) {
        super(view);
    }

    // ------------------------------------------------------------
    // 可覆盖的钩子
    // ------------------------------------------------------------

    /** 首屏请求，默认走 {@link #requestFirstPage()}。 */
    protected Observable requestInitialPage() {
        // Overriding this changes only what loadInitial requests; refresh still calls
        // requestFirstPage.
        return requestFirstPage();
    }

    // ------------------------------------------------------------
    // 抽象钩子（必须实现）
    // ------------------------------------------------------------

    /** 请求指定 URL 的下一页。 */
    protected abstract Observable requestNextPage(String nextUrl);

    protected abstract Observable requestFirstPage();

    protected abstract String extractNextUrl(BaseInfo data);

    protected abstract boolean isEmptyResult(BaseInfo data);

    // ------------------------------------------------------------
    // 加载入口
    // ------------------------------------------------------------

    protected void loadInitial() {
        // InitialLoadSubscriber handles the loading state, the result dispatch and errors for this
        // path.
        requestInitialPage()
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new InitialLoadSubscriber(this));
    }

    @Override
    public void refresh() {
        // Unlike loadInitial, refresh sets no loading state, and its subscriber reports errors to
        // the view only for API exceptions.
        requestFirstPage()
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new RefreshSubscriber(this));
    }

    @Override
    public void loadMore() {
        // A null or empty nextUrl, which is also the state before any page has loaded, calls
        // showEmpty and sends no request.
        if (TextUtils.isEmpty(nextUrl)) {
            runIfViewAttached(v -> ((ListView) v).showEmpty());
            return;
        }
        requestNextPage(nextUrl)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<BaseInfo>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the view gets showLoadResult(false, null) and nextUrl is left
                        // as it was, so a later loadMore asks for the same URL again.
                        super.onError(e);
                        // 分页失败时回调空结果
                        runIfViewAttached(v -> ((ListView) v).showLoadResult(false, null));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseInfo data) {
                        super.onNext(data);
                        runIfViewAttached(v -> ((ListView) v).showLoadResult(false, data));
                        // Passing true tells updateLoadState that the change came from paging.
                        nextUrl = saveNextUrl(data, true);
                    }
                });
    }

    @Override
    public void release() {
        // Starts the initial load; ChannelPresenter overrides this with its own first-page
        // request.
        loadInitial();
    }

    @Override
    public void clearDisposables() {
        // Empties the shared container that every subscriber here adds its Disposable to in
        // onSubscribe.
        disposables.clear();
    }

    // ------------------------------------------------------------
    // 工具方法 —— 复用在各子类中处理响应
    // ------------------------------------------------------------

    /** 根据 {@code isEmptyResult} 分发 refresh / load 结果与状态切换。 */
    public void dispatchResult(boolean isRefresh, BaseInfo data, ListView view) {
        // The result callback always runs before the state switch. For example, a refresh whose
        // page is empty calls showRefreshResult(data) and then switchState(3, data), while a
        // non-empty page ends with switchState(4).
        if (isRefresh) {
            view.showRefreshResult(data);
        } else {
            view.showLoadResult(true, data);
        }
        if (isEmptyResult(data)) {
            view.switchState(3, data);
        } else {
            view.switchState(4);
        }
    }

    /** 保存下一页 URL 并通知视图更新加载状态。 */
    public String saveNextUrl(BaseInfo data, boolean isLoadMore) {
        // Sets nextUrl as well as returning it. For example, an extracted "" leaves nextUrl empty
        // and updateLoadState gets hasMore=false, so the next loadMore only calls showEmpty.
        String url = extractNextUrl(data);
        nextUrl = url;
        runIfViewAttached(v -> updateMoreState(url, isLoadMore, (ListView) v));
        return url;
    }

    private static void updateMoreState(String nextUrl, boolean isLoadMore, ListView view) {
        // TextUtils.isEmpty treats null and "" alike, so both mean there are no more pages.
        boolean hasMore = !TextUtils.isEmpty(nextUrl);
        view.updateLoadState(hasMore, isLoadMore);
    }


}
