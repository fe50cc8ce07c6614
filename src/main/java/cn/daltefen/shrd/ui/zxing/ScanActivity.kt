/*
 * Runs a general scanning screen. Creation wires the back and QR code buttons, sets up the preview
 * through ScanHelper and requests camera permission. Decoded text that ScanSchemaUtils recognises
 * opens as an in-app link. Other text goes to WorkScanController.scanCode2: success opens the
 * result page and closes the screen, and failure restarts the camera after DELAY_TIME.
 */
package cn.daltefen.shrd.ui.zxing

import android.os.Bundle
import android.view.View

import cn.daltefen.shrd.R
import cn.daltefen.android.activity.CompatActivity as StBaseActivity
import cn.daltefen.shrd.databinding.ActivityScanBinding

import com.google.zxing.Result

import com.gyf.immersionbar.ImmersionBar

import com.king.zxing.CameraScan

import e7.ScanSchemaUtils

import app.rx.ShareGate.isReady as checkLoginInApp

import click.ClickUtils

import x.MainThreadPoster

import app.route.NavRouter
import app.font.NavHelper

/**
 * 扫码页面
 */
open class ScanActivity :
    StBaseActivity<ActivityScanBinding>(),
    CameraScan.OnScanResultCallback {

    private val controller by lazy { WorkScanController(lifecycle) }
    private val scanHelper by lazy { ScanHelper(this) }

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        binding?.apply {
            ivBack.setOnClickListener { onBackClicked(it) }
            ImmersionBar.with(this@ScanActivity, false)
                .apply {
                    titleBar(clTopBar)
                    init()
                }
            llQrCode.setOnClickListener { onQrCodeClicked(it) }

            // startPreview must run first, because requestPermissionAndStart only starts a scanner
            // that startPreview has created.
            scanHelper.startPreview(previewView, this@ScanActivity)
            scanHelper.requestPermissionAndStart()
        }
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onQrCodeClicked(v: View) {
        // A click that ClickUtils.isFastClick flags is dropped, and the QR code page opens only
        // when checkLoginInApp returns true.
        if (ClickUtils.isFastClick(v)) return
        if (checkLoginInApp()) {
            NavRouter.openStandsForQRCode()
        }
    }

    override fun onScanResultCallback(result: Result?): Boolean {
        val scanResult = result?.text
        // On the link path the camera keeps running and the screen stays open. Returning true
        // marks the result as handled by this callback.
        if (ScanSchemaUtils.isMyScanSchema(scanResult)) {
            NavHelper.openLinkTransfer(scanResult)
        } else {
            handleScanResult(result?.text)
        }
        return true
    }

    override fun getGenericClass(): Class<ActivityScanBinding> {
        return ActivityScanBinding::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_scan
    }

    /**
     * 处理扫描结果
     */
    private fun handleScanResult(param: String?) {
        if (param.isNullOrBlank()) return
        // Stopping the camera first keeps new frames from starting another request while this one
        // runs. The request carries meetingId 0.
        scanHelper.stopScan()  // 先停止扫描
        controller.scanCode2(
            contentId = 0,
            param = param,
            onSuccess = {
                NavRouter.openScanResult(it)
                finish()
            },
            onError = { restartDelayed() }
        )
    }

    private fun restartDelayed() {
        MainThreadPoster.postDelayed(this, DELAY_TIME) {
            scanHelper.requestPermissionAndStart()
        }
    }

    companion object {
        /**
         * Milliseconds to wait before restarting the camera; WorkScanActivity uses this value too.
         */
        const val DELAY_TIME = 1500L
    }
}
