/*
 * Sends the edit parameters to PaperService's userEdit, applies RxHelper's transformer and
 * subscribes a UserEditObserver, which drives the loading dialog and the result shown on the
 * attached view.
 */
package app.profile;

import cn.daltefen.shrd.network.PaperService;

import java.util.Map;

import app.net.ServiceFactory;

import app.rx.RxHelper;

import app.base.BasePresenter;

public class UserEditPresenter extends BasePresenter
        implements UserEditView {

    @Override
    public void submitUserEdit(Map parameters) {
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class))
                .userEdit(parameters)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new UserEditObserver(this));
    }

    public UserEditPresenter(UserEditResultView view) {
        super(view);
    }
}
