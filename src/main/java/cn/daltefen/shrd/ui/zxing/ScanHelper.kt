package cn.daltefen.shrd.ui.zxing

import android.Manifest

import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.king.zxing.a_2
import com.king.zxing.config.AspectRatioCameraConfig
import com.king.zxing.d_2
import com.king.zxing.e_2
import com.king.zxing.k_2

import permission.RxPermissionRequester as RxPermissions

import pd.DecodeAnalyzer

/**
 * 扫码辅助类，负责相机权限、预览、扫码等流程的统一管理
 */
class ScanHelper(private val activity: FragmentActivity) : DefaultLifecycleObserver {

    private var scanner: k_2? = null

    init {
        // Registered on construction, so onDestroy releases the scanner together with the
        // activity.
        activity.lifecycle.addObserver(this)
    }

    /**
     * 启动相机预览
     *
     * @param preview 预览视图
     * @param callback 扫码回调
     */
    fun startPreview(preview: PreviewView, callback: a_2.b_2?) {
        scanner = k_2(activity, preview)
        scanner?.h(callback)

        // 先构造源配置
        val srcConfig = d_2().apply {
            n(e_2.a.f())
            m(false)
            l(0.8f)
        }
        val dstConfig = AspectRatioCameraConfig(activity)
        scanner?.C(dstConfig)
            ?.i(true)
            ?.g(DecodeAnalyzer(srcConfig))
    }

    /**
     * 请求相机权限并启动扫码
     */
    fun requestPermissionAndStart() {
        // Asked on every start, including retries. When permission is denied, nothing further
        // happens.
        RxPermissions(activity)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted -> onPermissionResult(granted) }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            // Does nothing if startPreview was never called, because scanner is still null.
            scanner?.a()
        }
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Only place the scanner is released. stopScan does not release it.
        scanner?.release()
    }

    /**
     * 停止扫码
     */
    fun stopScan() {
        scanner?.G()
    }
}
