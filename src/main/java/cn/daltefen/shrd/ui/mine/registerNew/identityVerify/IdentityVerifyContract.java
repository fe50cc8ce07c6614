/*
 * Identity-verification view contract, adding nothing beyond VerCodeView.
 */
package cn.daltefen.shrd.ui.mine.registerNew.identityVerify;

import app.login.verify.VerCodeView;

interface IdentityVerifyContract extends VerCodeView {
}
