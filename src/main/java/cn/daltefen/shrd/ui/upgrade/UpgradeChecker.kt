/*
 * Decides from the server's welcome info whether to prompt for an upgrade, shows the matching
 * dialog and returns true when one was shown. Only the optional prompt gets a listener, which
 * calls goHome with the same info once the dialog is closed.
 */
package cn.daltefen.shrd.ui.upgrade

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.toast.ActivityStack
import cn.daltefen.shrd.bean.WelcomeInfo
import storage.AppPrefs

class UpgradeChecker {

    fun checkAndShowUpgrade(
        info: WelcomeInfo,
        activity: FragmentActivity,
        goHome: (info: WelcomeInfo) -> Unit
    ): Boolean {
        val androidVersion = ActivityStack.getVersionName()
        // A prompt needs four things: an updateVersion made only of digits, that value above the
        // installed version code (e.g. "12" against code 10), an installed version name different
        // from the server's, and a non-empty download address.
        val updateVersion = info.androidVersion?.updateVersion
        //有新版本，出升级弹窗
        if (!updateVersion.isNullOrEmpty()
            && TextUtils.isDigitsOnly(updateVersion)
            && updateVersion.toInt() > ActivityStack.getVersionCode()
            && androidVersion != null
            && androidVersion != info.androidVersion?.versionName
            && !info.androidVersion?.downloadAddress.isNullOrEmpty()
        ) {
            //非强制升级
            if (info.androidVersion?.forcedUpgrade == false) {
                //且没有取消掉升级
                if (!TextUtils.equals(
                        AppPrefs.getLeaveVersionName(),
                        info.androidVersion?.versionName
                    )
                ) {
                    //弹出升级
                    UpgradeAppFragment.Factory
                        .newInstance(
                            upgradeType = 1,
                            downloadUrl = info.androidVersion?.downloadAddress.orEmpty(),
                            info = info.androidVersion?.updateInfo.orEmpty(),
                            versionName = info.androidVersion?.versionName.orEmpty(),
                        )
                        .setDismissListener(GoHomeDismissListener(goHome,info))
                        .showDialog(activity.supportFragmentManager)
                    // Reached only when forcedUpgrade is false and the user has not saved this
                    // version name as skipped through the dialog's close action.
                    return true
                }
            } else {
                //强制升级
                UpgradeAppFragment.Factory
                    .newInstance(
                        upgradeType = 0,
                        downloadUrl = info.androidVersion?.downloadAddress.orEmpty(),
                    )
                    .showDialog(activity.supportFragmentManager)
                // A null forcedUpgrade also lands here, since only an explicit false takes the
                // optional branch; no dismiss listener is set, so goHome is not called.
                return true
            }
        }

        // Also returned when the optional prompt's version was skipped earlier.
        return false
    }

    private class GoHomeDismissListener(
        private val goHome: (info: WelcomeInfo) -> Unit,
        private val info: WelcomeInfo,
    ) : UpgradeAppFragment.DismissListener {
        override fun onDismiss() {
            goHome.invoke(info)
        }
    }
}
