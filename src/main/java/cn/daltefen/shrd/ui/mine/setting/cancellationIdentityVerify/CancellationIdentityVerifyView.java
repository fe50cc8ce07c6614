/*
 * Extends the verification-code view with the callback LogoffObserver uses after a successful
 * logoff.
 */
package cn.daltefen.shrd.ui.mine.setting.cancellationIdentityVerify;

import app.login.verify.VerCodeView;

interface CancellationIdentityVerifyView extends VerCodeView {

    void onLogoffSuccess();
}
