/*
 * Sends phone-binding and phone-change requests for the bind-phone screen. Each public method
 * fills the shared parameter map and builds PaperService through ServiceFactory. It then runs the
 * call on an IO thread with results delivered on the main thread, and hands them to a dedicated
 * subscriber that drives the view.
 */
package cn.daltefen.shrd.ui.mine.registerNew.bindPhone;

import cn.daltefen.shrd.network.PaperService;

import java.util.HashMap;
import java.util.Map;

import app.login.verify.VerCodePresenter;

import app.update.UpdateView;

import app.rx.RxHelper;

import app.net.ServiceFactory;

public class BindPhonePresenter extends VerCodePresenter {
    /**
     * One raw map is reused by both request methods, and each call overwrites only the keys it
     * sets.
     */
    protected Map requestParams = new HashMap();

    BindPhonePresenter(UpdateView updateView) {
        super(updateView);
    }

    /**
     * This is the only method that puts a userId into the request.
     */
    public void bindMobileOneClick(String verCodeToken, String phoneNumber, String userId, String code, String inviteCode, String accountType) {
        this.requestParams.put("mobile", phoneNumber);
        this.requestParams.put("userId", userId);
        this.requestParams.put("verCode", code);
        // The account type is sent under the "verType" key, here and in changeMobile2.
        this.requestParams.put("verType", accountType);
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class)).oneClickBindMobile(this.requestParams)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new OneClickBindSubscriber(this));
    }

    public void changeMobile2(String accountType, String phoneNumber, String code, String verCodeToken, String inviteCode) {
        this.requestParams.put("mobile", phoneNumber);
        this.requestParams.put("verCode", code);
        this.requestParams.put("verType", accountType);
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class)).changeMobile(this.requestParams)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new ChangeMobileSubscriber(this));
    }
}
