/*
 * Observer for a refresh request. It adds its Disposable to the presenter's disposables and passes
 * each page to dispatchResult with isRefresh=false, which reports it through showLoadResult(true,
 * data) and a state switch. It then saves the next-page URL.
 */
package app.presenter;

import androidx.annotation.NonNull;

import cn.bratetia.http.exception.ApiFactory;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.disposables.Disposable;

class RefreshSubscriber extends SimpleObserverSubscriber<BaseInfo> {

    final ListPresenter presenter;

    RefreshSubscriber(ListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    private static void showEmptyLoad(ListView view) {
        // 刷新失败时回调空结果
        view.showLoadResult(true, null);
    }

    private void dispatchInfo(BaseInfo data, ListView view) {
        presenter.dispatchResult(false, data, view);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
        presenter.disposables.add(d);
    }

    @Override
    public void onNext(BaseInfo data) {
        super.onNext(data);
        presenter.runIfViewAttached(v -> dispatchInfo(data, (ListView) v));
        presenter.nextUrl = presenter.saveNextUrl(data, false);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Only API exceptions reach the view, as showLoadResult(true, null); other errors get no
        // view callback here beyond the base class handling.
        super.onError(e);
        // 仅接口异常时回调
        if (ApiFactory.Companion.get().isApiException(e)) {
            presenter.runIfViewAttached(v -> showEmptyLoad((ListView) v));
        }
    }
}
