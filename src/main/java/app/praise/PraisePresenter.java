/*
 * Sends a praise request for an id through ImageLoader and passes the returned praised flag back
 * to the attached PraiseView.
 */
package app.praise;

import io.reactivex.disposables.Disposable;

import app.rx.StoragePaths;

import callback.ApiCallback;

import image.ImageLoader;

import app.base.BasePresenter;

public class PraisePresenter extends BasePresenter {

    public PraisePresenter(PraiseView view) {
        super(view);
    }

    public void praise(String id) {
        // The pictures storage path is sent along with the id; onStart and onFinish do nothing.
        Disposable d = ImageLoader.getInstance().praise(
                StoragePaths.getPicturesPath(), id, new ApiCallback() {
                    private static void applyPraised(boolean praised, PraiseView view) {
                        view.setPraised(praised);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onResult(boolean praised) {
                        // Skipped when no view is attached; otherwise the view's setPraised
                        // receives the result.
                        PraisePresenter.this.runIfViewAttached(view ->
                                applyPraised(praised, (PraiseView) view));
                    }
                });
        // Registered with the presenter's disposables so it is handled along with the presenter's
        // other subscriptions.
        disposables.add(d);
    }
}
