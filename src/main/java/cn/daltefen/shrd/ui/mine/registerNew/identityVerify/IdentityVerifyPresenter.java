/*
 * Identity-verification presenter that reuses VerCodePresenter unchanged and passes the contract
 * view to it.
 */
package cn.daltefen.shrd.ui.mine.registerNew.identityVerify;

import app.login.verify.VerCodePresenter;

public class IdentityVerifyPresenter extends VerCodePresenter {

    public IdentityVerifyPresenter(IdentityVerifyContract dispatcher) {
        super(dispatcher);
    }
}
