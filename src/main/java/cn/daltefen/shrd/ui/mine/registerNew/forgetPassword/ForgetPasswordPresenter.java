/*
 * Adds nothing to VerCodePresenter beyond a constructor taking the fragment's page bridge.
 */
package cn.daltefen.shrd.ui.mine.registerNew.forgetPassword;

import app.login.verify.VerCodePresenter;

import app.bridge.PageBridge;

public class ForgetPasswordPresenter extends VerCodePresenter {
    ForgetPasswordPresenter(PageBridge view) {
        super(view);
    }
}
