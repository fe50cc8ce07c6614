/*
 * Adds a logoff call to the verification-code presenter. The request runs through
 * ioToMainTransformer, and LogoffObserver turns its events into loading and result calls on the
 * view.
 */
package cn.daltefen.shrd.ui.mine.setting.cancellationIdentityVerify;

import app.login.verify.VerCodePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;

import cn.daltefen.shrd.network.PaperService;

public class CancellationIdentityVerifyPresenter extends VerCodePresenter {
    public CancellationIdentityVerifyPresenter(CancellationIdentityVerifyView view) {
        super(view);
    }

    /**
     * A new PaperService is created on each call, and every subscription gets its own
     * LogoffObserver.
     */
    public void logoff2() {
        ServiceFactory.getInstance().create(PaperService.class)
                .logoff()
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new LogoffObserver(this));
    }
}
