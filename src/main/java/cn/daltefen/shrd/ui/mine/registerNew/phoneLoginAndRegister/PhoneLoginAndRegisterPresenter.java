/*
 * Phone login-and-register presenter that hands an ExtendedLoginView to VerCodePresenter and adds
 * no behaviour.
 */
package cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister;

import app.login.verify.VerCodePresenter;

import norvalia.ExtendedLoginView;

public class PhoneLoginAndRegisterPresenter extends VerCodePresenter {

    PhoneLoginAndRegisterPresenter(ExtendedLoginView loginView) {
        super(loginView);
    }
}
