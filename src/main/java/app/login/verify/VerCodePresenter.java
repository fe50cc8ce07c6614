/*
 * Requests and checks phone verification codes for a VerCodeView. Both request methods write into
 * the shared params map and obtain a PaperService from ServiceFactory. They move the call through
 * RxHelper.ioToMainTransformer and subscribe a subscriber that reports back to the view.
 * requestVericodek skips the network and hands the view a Vericodek that holds a fixed literal.
 */
package app.login.verify;

import cn.daltefen.shrd.bean.Vericodek;
import cn.daltefen.shrd.network.PaperService;

import java.util.HashMap;
import java.util.Map;

import app.net.ServiceFactory;

import app.rx.RxHelper;

import app.base.BasePresenter;

public abstract class VerCodePresenter extends BasePresenter {

    /**
     * This map is reused across calls and never cleared, so keys accumulate. After checkVerCode2,
     * the map still holds verCode when a later getVerCode2 sends mobile and verType.
     */
    protected Map params = new HashMap<>();

    public VerCodePresenter(VerCodeView verCodeView) {
        super(verCodeView);
    }

    /**
     * 获取验证码
     */
    public void getVerCode2(String intention, String phoneNumber, String location, String type, String appType, String verCodek) {
        params.put("mobile", phoneNumber);
        params.put("verType", intention);
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class)).getVerCode(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new GetVerCodeSubscriber(this));
    }

    /** 回调固定的 vericodek。 */
    public void requestVericodek() {
        Vericodek vericodek = new Vericodek();
        vericodek.setVericodek("3LEAGCkZDkfT");
        // The Vericodek is built before the attach check, but it reaches the view only through
        // runIfViewAttached.
        runIfViewAttached(view -> dispatchVericodek(vericodek, (VerCodeView) view));
    }

    private static void dispatchVericodek(Vericodek vericodek, VerCodeView verCodeView) {
        verCodeView.showVericodek(vericodek);
    }

    /**
     * 校验验证码
     */
    public void checkVerCode2(String intention, String phoneNumber, String verCode, String ucid, String accessToken, String appType) {
        params.put("mobile", phoneNumber);
        params.put("verType", intention);
        params.put("verCode", verCode);
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class)).checkVerCode(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new CheckVerCodeSubscriber(this));
    }
}
