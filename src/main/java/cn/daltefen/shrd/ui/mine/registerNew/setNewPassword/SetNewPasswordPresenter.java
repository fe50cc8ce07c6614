/*
 * Sends a new password to the server through PaperService.postPwd, and SetNewPasswordSubscriber
 * handles the response on the main thread.
 */
package cn.daltefen.shrd.ui.mine.registerNew.setNewPassword;

import cn.daltefen.shrd.network.PaperService;

import java.util.HashMap;
import java.util.Map;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;

import password.SetNewPasswordView;

public class SetNewPasswordPresenter extends BasePresenter {

    /**
     * The map is reused across calls, so each submit overwrites the same "pwd" entry rather than
     * adding another.
     */
    protected Map<String, String> params = new HashMap<>();

    SetNewPasswordPresenter(SetNewPasswordView view) {
        super(view);
    }

    public void submitNewPassword(String pwd, String vastUid) {
        params.put("pwd", pwd);
        ServiceFactory.getInstance()
                .create(PaperService.class)
                .postPwd(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SetNewPasswordSubscriber(this));
    }
}
