/*
 * Shows the grant state of the location, storage, camera and audio permission groups and lets the
 * user request a group that is not fully granted. onResume rewrites each status label from the
 * actual grant state, and the click handlers read that label text back to decide whether to ask
 * again. A request that succeeds sets the label to the granted text at once. A denial that
 * PermissionHelper reports as permanent, or a click on a group already shown as granted, shows
 * AppUtils' fallback toast instead. bindView looks up the views and wires the click listeners.
 */
package cn.daltefen.shrd.ui.mine.privacysetting

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.util2.AppUtils
import click.ClickUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.ui.mine.common.MineBaseFragment
import com.kyleduo.switchbutton.SwitchButton
import app.font.NavHelper
import permission.RxPermissionRequester
import common.PermissionHelper

class PrivacySettingFragment : MineBaseFragment() {
    private var tvTitle: TextView? = null
    private var llLocationPermission: RelativeLayout? = null
    private var llStoragePermission: RelativeLayout? = null
    private var llCameraPermission: RelativeLayout? = null
    private var tvStorageStatus: TextView? = null
    private var tvCameraStatus: TextView? = null
    private var tvAudioStatus: TextView? = null
    private var sbSwitcher: SwitchButton? = null
    private var llClearCache: RelativeLayout? = null
    private var tvLocationStatus: TextView? = null
    private var vTuringPrivacyCovenantContent: View? = null
    private var baseStatusBar: View? = null

    /**
     * A group counts as granted only when every entry in it is granted, so location with only the
     * coarse permission still shows R.string.v0.
     */
    private var locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    private var storagePermissions: Array<String> = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private var cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
    private var audioPermissions: Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Dispatch follows the clicked view's id, and ClickUtils.isFastClick drops repeated taps on
     * the same id; for example the view stored in llLocationPermission is found under He, so it
     * runs the storage branch.
     */
    fun onPermissionRowClick(view: View) {
        if (ClickUtils.isFastClick(view.id)) return
        when (view.id) {
            // The label text serves as the state: R.string.v0 is what refreshPermissionStatus
            // writes when the group is not fully granted. So write granted with read denied still
            // requests both.
            R.id.He -> { if (TextUtils.equals(tvStorageStatus!!.text, getString(R.string.v0))) {
                // On grant the label updates immediately; a plain denial changes nothing, and only
                // a permanent one shows the fallback toast.
                RxPermissionRequester(requireActivity()).request(*storagePermissions).subscribe { granted ->
                    if (granted) tvStorageStatus!!.setText(R.string.l2)
                    else if (PermissionHelper.isPermanentlyDenied(requireActivity(), *storagePermissions)) AppUtils.showFallbackToast()
                }
            } else AppUtils.showFallbackToast() }
            R.id.Ee -> { if (TextUtils.equals(tvCameraStatus!!.text, getString(R.string.v0))) {
                RxPermissionRequester(requireActivity()).request(*cameraPermissions).subscribe { granted ->
                    if (granted) tvCameraStatus!!.setText(R.string.l2)
                    else if (PermissionHelper.isPermanentlyDenied(requireActivity(), *cameraPermissions)) AppUtils.showFallbackToast()
                }
            } else AppUtils.showFallbackToast() }
            R.id.Ge -> { if (TextUtils.equals(tvAudioStatus!!.text, getString(R.string.v0))) {
                RxPermissionRequester(requireActivity()).request(*audioPermissions).subscribe { granted ->
                    if (granted) tvAudioStatus!!.setText(R.string.l2)
                    else if (PermissionHelper.isPermanentlyDenied(requireActivity(), *audioPermissions)) AppUtils.showFallbackToast()
                }
            } else AppUtils.showFallbackToast() }
            // Opens the privacy policy through NavHelper instead of requesting a permission.
            R.id.wd -> NavHelper.openPrivacyPolicy(false, null, null, false)
        }
    }

    /**
     * Runs on every resume, so grants changed elsewhere, such as in system settings, show up; the
     * labels it writes are what the click handlers compare against.
     */
    private fun refreshPermissionStatus() {
        // 检查定位权限
        if (PermissionHelper.isAllGranted(mContext, *locationPermissions)) {
            tvLocationStatus!!.setText(R.string.l2)
        } else {
            tvLocationStatus!!.setText(R.string.v0)
        }

        // 检查存储权限
        if (PermissionHelper.isAllGranted(mContext, *storagePermissions)) {
            tvStorageStatus!!.setText(R.string.l2)
        } else {
            tvStorageStatus!!.setText(R.string.v0)
        }

        // 检查相机权限
        if (PermissionHelper.isAllGranted(mContext, *cameraPermissions)) {
            tvCameraStatus!!.setText(R.string.l2)
        } else {
            tvCameraStatus!!.setText(R.string.v0)
        }

        // 检查录音权限
        if (PermissionHelper.isAllGranted(mContext, *audioPermissions)) {
            tvAudioStatus!!.setText(R.string.l2)
        } else {
            tvAudioStatus!!.setText(R.string.v0)
        }
    }

    /**
     * Same flow as the branches in onPermissionRowClick, applied to the location group; bindView
     * wires it to the llClearCache view.
     */
    private fun requestLocationPermission(it: View) {
        // 定位权限点击事件
        if (ClickUtils.isFastClick(it.id)) return
        if (TextUtils.equals(tvLocationStatus!!.text, getString(R.string.v0))) {
            RxPermissionRequester(requireActivity())
                .request(*locationPermissions)
                .subscribe { granted ->
                    if (granted) {
                        tvLocationStatus!!.setText(R.string.l2)
                    } else {
                        if (PermissionHelper.isPermanentlyDenied(requireActivity(), *locationPermissions)) {
                            AppUtils.showFallbackToast()
                        }
                    }
                }
        } else {
            AppUtils.showFallbackToast()
        }
    }

    /**
     * Every view used later with !! must be assigned here before refreshPermissionStatus or any
     * click handler runs.
     */
    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        tvTitle = bindSource.findViewById(R.id.Gg)
        baseStatusBar = bindSource.findViewById(R.id.Hg)
        llLocationPermission = bindSource.findViewById(R.id.He)
        llStoragePermission = bindSource.findViewById(R.id.Ee)
        llCameraPermission = bindSource.findViewById(R.id.Ge)
        tvStorageStatus = bindSource.findViewById(R.id.li)
        tvCameraStatus = bindSource.findViewById(R.id.Ch)
        tvAudioStatus = bindSource.findViewById(R.id.Rh)
        vTuringPrivacyCovenantContent = bindSource.findViewById(R.id.wd)
        llClearCache = bindSource.findViewById(R.id.Fe)
        tvLocationStatus = bindSource.findViewById(R.id.Nh)
        sbSwitcher = bindSource.findViewById(R.id.P5)
        // 绑定点击事件
        llLocationPermission!!.setOnClickListener { onPermissionRowClick(it) }
        llStoragePermission!!.setOnClickListener { onPermissionRowClick(it) }
        llCameraPermission!!.setOnClickListener { onPermissionRowClick(it) }
        vTuringPrivacyCovenantContent!!.setOnClickListener { onPermissionRowClick(it) }
        llClearCache!!.setOnClickListener {
            requestLocationPermission(it)
        }

        sbSwitcher!!.setOnCheckedChangeListener { _, isChecked -> }
    }

    /**
     * Registers baseStatusBar as the ImmersionBar title bar and requests dark status-bar font
     * before init applies the settings.
     */
    override fun initImmersionBar() {
        immersionBar
            .titleBar(baseStatusBar)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initSwipeBack(savedInstanceState: Bundle?) {
        super.initSwipeBack(savedInstanceState)
        // The title is set after the base class's swipe-back setup has run.
        tvTitle!!.setText(R.string.k2)
    }

    override fun onResume() {
        super.onResume()
        refreshPermissionStatus()
    }

    override fun getLayoutId(): Int {
        return R.layout.z1
    }

    companion object {
        @JvmStatic
        fun create() = newInstance()
        fun newInstance(): PrivacySettingFragment {
            // Arguments are an empty bundle, and the fragment reads nothing from them.
            val bundle = Bundle()
            val fragment = PrivacySettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
