/*
 * Sends the login request built from params through PaperService, composes it with
 * RxHelper.ioToMainTransformer, and hands every event to a LoginObserver bound to this presenter.
 */
package login;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;
import cn.daltefen.shrd.network.PaperService;

import java.util.Map;

public class LoginPresenter extends BasePresenter {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login(Map params) {
        ServiceFactory.getInstance().create(PaperService.class)
                .accreditLoginRequest(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new LoginObserver(this));
    }
}
