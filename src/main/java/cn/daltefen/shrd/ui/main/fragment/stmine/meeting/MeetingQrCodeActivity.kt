/*
 * Sets up a screen bound to its layout: once created, it uses ImmersionBar to fit the title bar
 * under the status bar and makes the back icon finish the activity.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.meeting

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import cn.daltefen.shrd.R
import cn.daltefen.android.activity.CompatActivity as StBaseActivity
import cn.daltefen.shrd.databinding.ActivityMeetingQrCodeBinding
import com.gyf.immersionbar.ImmersionBar

@StabilityInferred(parameters = 0)
class MeetingQrCodeActivity : StBaseActivity<ActivityMeetingQrCodeBinding>() {

    private val controller by lazy { MeetingQrCodeController(lifecycle) }

    override fun getGenericClass() = ActivityMeetingQrCodeBinding::class.java

    override fun getLayoutResId() = R.layout.activity_meeting_qr_code

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        // If binding is null, neither the bar setup nor the back listener is applied.
        binding?.run {
            ImmersionBar.with(this@MeetingQrCodeActivity, false).apply {
                titleBar(titleBarFromStrd.clTopBar)
                init()
            }

            // The method reference fits OnClickListener's single View parameter; the clicked view
            // is ignored.
            titleBarFromStrd.ivBack.setOnClickListener(::onBackClick)

        }
    }

    private fun onBackClick(v: View) {
        finish()
    }
}
