/*
 * Shows one corner badge chosen by the type of a WaterMarkBody. setWaterMark hides all four
 * badges, then shows the one for the type: type 1, types 2 and 3, type 4 or type 5. Any other type
 * hides the whole view. For types 2 and 3 the view listens for network changes while attached. On
 * each change it rewrites the text with videoSize on mobile data and with value otherwise.
 */
package cn.daltefen.shrd.ui.base.waterMark

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.daltefen.shrd.App
import cn.daltefen.shrd.body.WaterMarkBody
import cn.daltefen.shrd.databinding.NewCardWaterMarkBigLayoutBinding
import cn.daltefen.shrd.lib.network.NetUtils
import network.NetChangeListener

class NewWaterMarkCardView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    NetChangeListener {

    val binding: NewCardWaterMarkBigLayoutBinding =
        NewCardWaterMarkBigLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var waterMark: WaterMarkBody? = null

    private fun updateVideoSize() {
        // Only types 2 and 3 have text that depends on the network.
        if (!isVideoType()) return
        waterMark?.let {
            // With no videoSize the text set by setWaterMark is kept; otherwise mobile shows
            // videoSize, and other connections show value, or empty text when value is null.
            if(!TextUtils.isEmpty(it.videoSize)){
                val size = if (NetUtils.isMobileConnected()) it.videoSize!! else it.value ?: ""
                binding.videoTxt.text = size

            }
        }
    }

    fun setWaterMark(waterMark: WaterMarkBody?) {
        this.waterMark = waterMark
        if (waterMark == null) {
            visibility = GONE
            return
        }
        // Clearing every badge first keeps a rebound view from showing the previous type's badge.
        binding.picsMark.visibility = GONE
        binding.videoMark.visibility = GONE
        binding.grayCircleMark.visibility = GONE
        binding.redCircleMark.visibility = GONE
        visibility = VISIBLE
        when (waterMark.type) {
            //图集
            1 -> {
                binding.picsMark.visibility = VISIBLE
                binding.picsTxt.text = waterMark.value
            }
            //视频
            2, 3 -> {
                binding.videoMark.visibility = VISIBLE
                binding.videoTxt.text = waterMark.value
            }
            // 红标角标
            4 -> {
                binding.redCircleMark.visibility = VISIBLE
                binding.redCircleTxt.text = waterMark.value
            }
            // 灰标角标
            5 -> {
                binding.grayCircleMark.visibility = VISIBLE
                binding.grayCircleTxt.text = waterMark.value
            }
            else -> {
                visibility = GONE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration depends on the type at attach time, so call setWaterMark before the view is
        // attached.
        if (isVideoType()) {
            App.addNetChangeListener(this)
        }
        // Refreshes on attach, since the network may have changed while the view was detached.
        updateVideoSize()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removed whatever the type is now, since the view may have been rebound to another type
        // after it was added.
        App.removeNetChangeListener(this)
    }

    private fun isVideoType() = waterMark?.type == 3
            || waterMark?.type == 2

    override fun onMobileConnect() {
        updateVideoSize()
    }

    override fun onWifiConnect() {
        updateVideoSize()
    }

    // The last text is kept when all networks drop.
    override fun onNetAllDisconnect() {}
}
