/*
 * Shows the signed-in user's code page. The name, title and avatar come from the stored user info,
 * and the QR image is fetched through StandsForQRCodePresenter. doSubscribe starts a request at
 * creation and again on every reload tap. The presenter answers through qrSuccessCallback or
 * qrErrorCallback, which either draw the image and hide the reload button or show a toast and
 * reveal the button.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine

import android.os.Bundle
import android.view.View

import cn.bratetia.http.exception.ApiException
import cn.daltefen.shrd.R
import cn.daltefen.android.activity.CompatActivity as StBaseActivity
import cn.daltefen.shrd.body.MyQRCodeBody
import cn.daltefen.shrd.body.StrdUserBody
import cn.daltefen.shrd.databinding.ActivityStandsForQrCodeBinding
import cn.daltefen.shrd.widget.WaterMarkHelper

import com.gyf.immersionbar.ktx.immersionBar

import app.toast.ToastUtils

import prefs.UserPreferencesUtil

import image.ImageLoader

import com.bumptech.glide.request.target.DrawableImageViewTarget as ImageViewTarget

import tracker.ClickTracker

/**
 * 代表码页
 */
class StandsForQRCodeActivity : StBaseActivity<ActivityStandsForQrCodeBinding>() {

    /**
     * Lazy, so the presenter is created the first time doSubscribe reads the presenter property,
     * which delegates to this holder.
     */
    private val presenterHolder = lazy {
        StandsForQRCodePresenter(this)
    }

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        doSubscribe()

        binding?.let { binding ->
            immersionBar {
                titleBar(binding.titleBarFromStrd.clTopBar)
            }

            WaterMarkHelper.attach(binding.mWaterMarkView)

            val userInfo = UserPreferencesUtil.readUserInfo()
            // With no stored user, a placeholder with empty strings and zero types is used. The
            // name is then empty, the title is hidden, and because deputyType is 0 the home button
            // is hidden too.
            val strUserText = userInfo?.strdUser ?: StrdUserBody("", "", "", "", 0, 0)

            binding.titleBarFromStrd.ivBack.setOnClickListener(this::onBackClick)
            binding.btnMeeting.setOnClickListener(this::onMeetingClick)
            binding.btnHome.setOnClickListener(this::onHomeClick)

            ImageLoader.getInstance().loadWithTarget(
                strUserText.avatar,
                binding.ivAvatar,
                ImageLoader.avatarOptions(),
                ImageViewTarget(binding.ivAvatar)
            )

            binding.tvUsername.text = strUserText.name ?: ""
            binding.tvRendadaibaio.text = strUserText.title ?: ""
            if (strUserText.title.isNullOrBlank()) {
                // 为空时保留占位
                binding.tvRendadaibaio.visibility = View.INVISIBLE
            }
            // 按代表类型显示首页按钮
            if (strUserText.deputyType.toInt() == 0) {
                // Example: a deputyType of 0 hides both btnHome and signSpace, and any other
                // value, such as 1, shows both.
                binding.btnHome.visibility = View.GONE
                binding.signSpace.visibility = View.GONE
            } else {
                binding.btnHome.visibility = View.VISIBLE
                binding.signSpace.visibility = View.VISIBLE
            }

            binding.btnReloadQr.setOnClickListener(this::onReloadClick)
        }
    }

    private fun onHomeClick(view: View) {
        // Only records the click event; no navigation happens in this handler.
        ClickTracker.track("HOME_SING")
    }

    private fun onMeetingClick(view: View) {
        ClickTracker.track("MEETING_SING")
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onReloadClick(view: View) {
        doSubscribe()
    }

    /**
     * Called at creation and by the reload button; each call issues a new QR request.
     */
    fun doSubscribe() {
        presenter.requestQrCode(::qrSuccessCallback, ::qrErrorCallback)
    }

    /**
     * 代表码二维码
     */
    private fun qrSuccessCallback(body: MyQRCodeBody?) {
        binding?.let {
            val qrCodeImage = body?.qrCodeImage
            // A null body and a blank qrCodeImage are both treated as a failed load.
            if (qrCodeImage.isNullOrBlank()) {
                // 更新二维码失败
                ToastUtils.show("二维码加载失败")
                it.btnReloadQr.visibility = View.VISIBLE
            } else {
                // body is non-null here, because its qrCodeImage was read and found not blank.
                ImageLoader.getInstance().load(
                    body!!.qrCodeImage, it.qrCode, ImageLoader.qrCodeOptions()
                )
                it.btnReloadQr.visibility = View.GONE
            }

        }
    }

    /**
     * 代表码二维码失败
     */
    private fun qrErrorCallback(error: ApiException) {
        // Uses the fixed failure text when the exception has no message, then shows the reload
        // button again.
        ToastUtils.show(error.message ?: "二维码加载失败")
        binding?.btnReloadQr?.visibility = View.VISIBLE
    }

    override fun getGenericClass(): Class<ActivityStandsForQrCodeBinding> =
        ActivityStandsForQrCodeBinding::class.java

    override fun getLayoutResId(): Int = R.layout.activity_stands_for_qr_code

    private val presenter by presenterHolder
}
