/*
 * Runs the meeting sign-in scanner. The meeting id comes from the key_cont_id extra, or 0 when
 * absent. The header and record list are filled from WorkScanController.loadMeetingSignStatus, and
 * each decoded text goes to scanCode2 with that id. Unlike ScanActivity, the screen stays open: a
 * successful sign-in reloads the records, and after success or failure the camera restarts once
 * ScanActivity.DELAY_TIME has passed.
 */
package cn.daltefen.shrd.ui.zxing

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import log.Logger
import cn.daltefen.shrd.R
import cn.daltefen.android.activity.CompatActivity as StBaseActivity
import cn.daltefen.shrd.body.MeetingBody
import cn.daltefen.shrd.databinding.ActivityWorkScanBinding
import cn.daltefen.shrd.ui.zxing.adapter.WorkScanAdapter

import com.google.zxing.Result
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.CameraScan
import com.king.zxing.ViewfinderView

import x.MainThreadPoster

class WorkScanActivity :
    StBaseActivity<ActivityWorkScanBinding>(),
    CameraScan.OnScanResultCallback {

    private val scanHelper by lazy { ScanHelper(this) }
    private val controller by lazy { WorkScanController(lifecycle) }

    /**
     * Receives the sign records in showMeetingInfo. It is attached to the RecyclerView in
     * onAfterCreated, before any data arrives.
     */
    private val adapter by lazy { WorkScanAdapter() }

    private var contId: Long = 0

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        contId = intent.getLongExtra("key_cont_id", 0)

        binding?.apply {
            ivBack.setOnClickListener { onBackClicked(it) }
            ImmersionBar.with(this@WorkScanActivity, false)
                .apply {
                    titleBar(clTopBar)
                    init()
                }
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this@WorkScanActivity)
            // Brings the title view to the front so it draws above the viewfinder overlay.
            viewfinderView.setTopView(tvWorkTitle)

            scanHelper.startPreview(previewView, this@WorkScanActivity)
            scanHelper.requestPermissionAndStart()
        }
        // This call sits outside the binding block, so the meeting request is sent even when
        // binding is null.
        loadMeetingInfo()
    }

    private fun onBackClicked(v: View) {
        finish()
    }


    override fun onScanResultCallback(result: Result?): Boolean {
        Logger.e("onScanResultCallback , result:${result?.text}")
        handleScanResult(result?.text)
        return true
    }

    override fun getGenericClass(): Class<ActivityWorkScanBinding> {
        return ActivityWorkScanBinding::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_work_scan
    }

    /**
     * 处理扫描结果
     */
    private fun handleScanResult(param: String?) {
        // Null or blank text is ignored and the camera keeps running. Any other text stops the
        // camera until restartScan brings it back.
        if (param.isNullOrBlank()) return
        scanHelper.stopScan()  // 先停止扫描
        controller.scanCode2(
            contentId = contId,
            param = param,
            onSuccess = {
                // 签到成功，重新加载签到记录
                loadMeetingInfo()
                restartScan()
            },
            onError = { restartScan() }
        )
    }

    private fun loadMeetingInfo() {
        controller.loadMeetingSignStatus(contId) {
            showMeetingInfo(it)
        }
    }

    private fun showMeetingInfo(data: MeetingBody) {
        binding?.apply {
            // A missing meeting leaves the title empty, and tvRecentRecords shows only when
            // signList has entries.
            tvWorkTitle.text = data.meeting?.name ?: ""
            tvRecentRecords.isVisible = !data.signList.isNullOrEmpty()
        }
        adapter.setList(data.signList)
    }

    private fun restartScan() {
        MainThreadPoster.postDelayed(this, ScanActivity.DELAY_TIME) {
            scanHelper.requestPermissionAndStart()
        }
    }

}

/**
 * zxing-lite's ViewfinderView has no top view of its own: the view above the frame (the meeting's
 * title) is kept drawn over the viewfinder's shade.
 */
private fun ViewfinderView.setTopView(view: View) = view.bringToFront()
