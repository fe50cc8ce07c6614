package app.login.verify;

import cn.daltefen.shrd.bean.CheckVerCode;
import cn.daltefen.shrd.bean.GetVerCode;
import cn.daltefen.shrd.bean.Vericodek;

import app.base.LoadingView;

/**
 * View for the verification-code flow; the presenter and subscribers deliver every result through
 * runIfViewAttached.
 */
public interface VerCodeView extends LoadingView {

    /**
     * 请求vericodek回调
     *
     * @param vericodek vericodek
     */
    void showVericodek(Vericodek vericodek);

    /**
     * 获取验证码回调
     *
     * @param verCode 验证码
     */
    void showGetVerCode(GetVerCode verCode);

    /**
     * 校验验证码回调
     *
     * @param checkVerCode 校验验证码返回值
     */
    void showCheckVerCode(CheckVerCode checkVerCode);
}
