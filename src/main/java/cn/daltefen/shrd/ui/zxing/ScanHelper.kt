/*
 * Owns the camera scanner for an activity. startPreview builds a DefaultCameraScan on the given
 * preview with a QR-only, partial-area decoder. requestPermissionAndStart starts the camera once
 * CAMERA permission is granted. The helper registers itself as a lifecycle observer when
 * constructed, so the scanner is released when the activity is destroyed.
 */
package cn.daltefen.shrd.ui.zxing

import android.Manifest

import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.king.zxing.CameraScan
import com.king.zxing.config.AspectRatioCameraConfig
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.DefaultCameraScan

import permission.RxPermissionRequester as RxPermissions

import com.king.zxing.analyze.MultiFormatAnalyzer

/**
 * 扫码辅助类，负责相机权限、预览、扫码等流程的统一管理
 */
class ScanHelper(private val activity: FragmentActivity) : DefaultLifecycleObserver {

    private var scanner: DefaultCameraScan? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * 启动相机预览
     *
     * @param preview 预览视图
     * @param callback 扫码回调
     */
    fun startPreview(preview: PreviewView, callback: CameraScan.OnScanResultCallback?) {
        scanner = DefaultCameraScan(activity, preview)
        scanner?.setOnScanResultCallback(callback)

        // 先构造源配置
        val srcConfig = DecodeConfig().apply {
            setHints(DecodeFormatManager.QR_CODE_HINTS)
            setFullAreaScan(false)
            // With full-area scanning off, decoding uses only an area sized by this 0.8 ratio
            // instead of the whole frame.
            setAreaRectRatio(0.8f)
        }
        val dstConfig = AspectRatioCameraConfig(activity)
        scanner?.setCameraConfig(dstConfig)
            ?.setAnalyzeImage(true)
            ?.setAnalyzer(MultiFormatAnalyzer(srcConfig))
    }

    /**
     * 请求相机权限并启动扫码
     */
    fun requestPermissionAndStart() {
        RxPermissions(activity)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted -> onPermissionResult(granted) }
    }

    private fun onPermissionResult(granted: Boolean) {
        // A denied permission leaves the camera off and is not retried. If startPreview has not
        // run, scanner is null and nothing starts.
        if (granted) {
            scanner?.startCamera()
        }
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        scanner?.release()
    }

    /**
     * 停止扫码
     */
    fun stopScan() {
        scanner?.stopCamera()
    }
}
