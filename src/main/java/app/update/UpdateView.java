/*
 * View contract that extends VerCodeView with one callback delivering a CheckVerCode result.
 */
package app.update;

import app.login.verify.VerCodeView;

import cn.daltefen.shrd.bean.CheckVerCode;

public interface UpdateView extends VerCodeView {

    /** 回传 {@link CheckVerCode} 结果。 */
    void showVersionCheck(CheckVerCode data);

}
