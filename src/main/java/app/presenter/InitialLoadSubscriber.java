/*
 * Observer for a list presenter's first-page request. On subscribe it adds its Disposable to the
 * presenter's disposables and switches the view to loading. On success it hands the page to
 * dispatchResult as a refresh and stores the next-page URL. On error it picks an error state by
 * exception kind.
 */
package app.presenter;

import androidx.annotation.NonNull;

import cn.bratetia.http.exception.ApiFactory;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.disposables.Disposable;

class InitialLoadSubscriber extends SimpleObserverSubscriber<BaseInfo> {

    final ListPresenter presenter;

    InitialLoadSubscriber(ListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    private static void showLoading(ListView view) {
        view.switchState(1);
    }

    private static void dispatchError(Throwable e, ListView view) {
        boolean api = ApiFactory.Companion.get().isApiException(e);
        // API exceptions map to state 5 and any other throwable to state 2; the throwable is
        // passed along with the state.
        view.switchState(api ? 5 : 2, e);
    }

    private void dispatchLoaded(BaseInfo data, ListView view) {
        // 首屏结果统一通过 #dispatchResult 分发
        presenter.dispatchResult(true, data, view);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
        presenter.disposables.add(d);
        // 切换到加载中状态
        presenter.runIfViewAttached(v -> showLoading((ListView) v));
    }

    @Override
    public void onNext(BaseInfo data) {
        super.onNext(data);
        presenter.runIfViewAttached(v -> dispatchLoaded(data, (ListView) v));
        // saveNextUrl already sets nextUrl and updates the view's load-more flag; the assignment
        // writes the same value back.
        presenter.nextUrl = presenter.saveNextUrl(data, false);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
        presenter.runIfViewAttached(v -> dispatchError(e, (ListView) v));
    }
}
