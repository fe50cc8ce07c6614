/*
 * A non-cancelable dialog that lets the user pick an environment number from 0 to 3, saves it to
 * AppPrefs and restarts the app. The initial choice is env: the saved environment in preview mode,
 * otherwise 3. Confirming the current value only triggers the cancel button. A different value is
 * saved, and then restart clears user info, resets app state, schedules SplashActivity through
 * AlarmManager about 100 ms ahead and finishes every activity in ActivityStack.
 */
package cn.daltefen.shrd.ui.dialog

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.rx.AppStateUtils
import app.toast.ActivityStack
import cn.daltefen.android.fragment.CompatDialog
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.DialogSwitchFlavorBinding
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity
import storage.AppPrefs
import storage.UserStore
import util.PreviewMode

class DialogSwitchFlavor : CompatDialog<DialogSwitchFlavorBinding>() {

    /**
     * env is evaluated once, when the dialog object is constructed, and is never updated
     * afterwards.
     */
    private var env = if (PreviewMode.INSTANCE.isPreview()) {
        AppPrefs.getEnvironment()
    } else {
        3
    }

    override fun getLayoutId() = R.layout.dialog_switch_flavor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SwitchFlavorDialog)
        // Back presses and outside taps cannot close the dialog, so only the ok and cancel buttons
        // end it.
        isCancelable = false
    }

    override fun getBindingClass() = DialogSwitchFlavorBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // In release mode no title, checked radio or click listener is set on the layout.
        if (PreviewMode.INSTANCE.isRelease()) {
            return
        }
        binding?.apply {
            title.setText(R.string.switch_flavor_title)
            // Any value outside 1..3, for example 0 or 7, checks radio0.
            when (env) {
                1 -> radio1?.isChecked = true
                2 -> radio2?.isChecked = true
                3 -> radio3?.isChecked = true
                else -> radio0?.isChecked = true
            }

            ok.setOnClickListener { view ->
                val flavor = when (radioGroup.checkedRadioButtonId) {
                    radio1.id -> 1
                    radio2.id -> 2
                    radio3.id -> 3
                    else -> 0
                }
                // For example, with env 2 and radio2 checked, nothing is saved and the dialog
                // simply dismisses.
                if (env == flavor) {
                    cancel.callOnClick()
                    return@setOnClickListener
                }
                AppPrefs.setEnvironment(flavor)
                restart()
            }

            cancel.setOnClickListener { view ->
                dismiss()
            }
        }
    }

    // Clears local state, schedules the splash screen to relaunch and closes all activities
    private fun restart() {
        (requireContext().getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.apply {
            // These steps sit inside the apply on AlarmManager, so they, the alarm and finishAll
            // are all skipped if the service cannot be cast.
            UserStore.clearUserInfo()
            AnalyticsHelper.onKillProcess(requireContext())
            AppStateUtils.reset(requireContext())

            val restartIntent = Intent(requireContext(), SplashActivity::class.java)
            // The dialog's hashCode is the request code. FLAG_CANCEL_CURRENT replaces any pending
            // intent already registered under that code before the new one is scheduled.
            val pendingIntent = PendingIntent.getActivity(
                requireContext(),
                this@DialogSwitchFlavor.hashCode(),
                restartIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
            // Activities are finished only after the alarm is set, so the relaunch is already
            // scheduled when the app's screens close.
            ActivityStack.finishAll()
        }
    }

    companion object Factory {
        fun create(): DialogSwitchFlavor {
            val fragment = DialogSwitchFlavor()
            return fragment
        }
    }
}
