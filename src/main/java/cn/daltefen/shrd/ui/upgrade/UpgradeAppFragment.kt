/*
 * Shows the upgrade prompt as a dialog whose layout depends on an upgrade type passed in the
 * arguments. Type 0 is a forced upgrade with no close button, type 1 is an optional upgrade
 * showing the version name and release notes, and type 2 is a feature-blocking notice. newInstance
 * packs the type, URL, notes and version name into the arguments, and onViewCreated reads them
 * back before bindView fills the views and wires the buttons. The download button starts
 * DownloadService with the stored URL, and closing can record the version as skipped and notify a
 * DismissListener.
 */
package cn.daltefen.shrd.ui.upgrade

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import app.toast.ToastUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialogFragment
import cn.daltefen.shrd.databinding.FragmentUpgradeAppBinding
import screen.ScreenUtils
import storage.AppPrefs

class UpgradeAppFragment : CompatDialogFragment() {

    private lateinit var binding: FragmentUpgradeAppBinding
    /**
     * Set from the arguments in onViewCreated before the views are bound; a missing value reads as
     * 0, the forced layout.
     */
    private var upgradeType = 1
    private var dismissListener: DismissListener? = null
    private var versionName: String? = null

    interface DismissListener {
        fun onDismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_upgrade_app
    }

    /**
     * 初始化视图
     * @param view View
     */
    override fun bindView(view: View) {
        binding = FragmentUpgradeAppBinding.bind(view)
        //更新视图的显示状态
        updateViewState()
        //点击事件
        bindClickListeners()
    }

    /**
     * 绑定点击监听事件
     */
    private fun bindClickListeners() {
        binding.run {
            //关闭
            mImgBtnClose.setOnClickListener {
                dismiss()
            }
            //下载apk
            mBtnDownloadApk.setOnClickListener {
                ToastUtils.show("开始下载，下载后请根据引导完成安装")
                DownloadService.download(
                    arguments?.getString("downloadUrl").orEmpty()
                )
                //点击后自动关闭升级弹窗
                if (upgradeType == 2) {
                    dismiss()
                }
            }
            //不再提示
            mImgBtnClose.setOnClickListener {
                // This second listener replaces the one set above, so closing runs it. With the
                // checkbox ticked, the version name is saved, and UpgradeChecker compares against
                // it to stop showing the optional prompt for that version. The listener is told
                // before the dialog is dismissed.
                if (mCheckboxAgreePrivacyPolicy.isChecked) {
                    AppPrefs.setLeaveVersionName(versionName)
                }
                dismissListener?.onDismiss()
                dismiss()
            }
        }
    }

    /**
     * 根据更新类型，更新视图内容
     */
    private fun updateViewState() {
        binding.run {
            when(upgradeType) {
                //当前功能无法使用
                2 -> {
                    mLlContainer.visibility = View.GONE
                    mImgBtnClose.visibility = View.VISIBLE
                    mTxtVersionName.text = "APP版本过低"
                    mTxtVersionDesc.text = "当前功能无法使用，立即升级体验最新功能。"
                    mTxtVersionDesc.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                }
                //强制升级
                0 -> {
                    mLlContainer.visibility = View.GONE
                    mImgBtnClose.visibility = View.GONE
                    mTxtVersionName.text = "APP版本过低"
                    mTxtVersionDesc.text = "当前无法继续使用APP，\n需立即升级。"
                    mTxtVersionDesc.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                }
                //非强制升级
                1 -> {
                    mLlContainer.visibility = View.VISIBLE
                    mImgBtnClose.visibility = View.VISIBLE
                    arguments?.getString("info")?.let {
                        mTxtVersionDesc.text = it
                    }
                    // With the default from newInstance the name is an empty string, not null, so
                    // the title still shows with no version after it.
                    versionName?.let {
                        mTxtVersionName.text = "发现新版本 $it"
                    }
                }
            }
        }
    }


    //设置升级弹窗关闭监听
    fun setDismissListener(dismissListener: DismissListener): UpgradeAppFragment {
        this.dismissListener = dismissListener
        return this
    }


    //显示升级弹窗
    fun showDialog(
        fragmentManager: FragmentManager,
    ) {
        show(fragmentManager, "upgrade")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are read before bindView because updateViewState branches on these values.
        upgradeType = arguments?.getInt("upgradeType") ?: 0
        versionName = arguments?.getString("versionName")
        //设置视图
        bindView(view)
        //设置弹窗宽度、背景
        dialog?.window?.apply {
            val layoutParams = attributes
            // Fixes the dialog width at 271 dp converted to pixels for this screen; the
            // transparent background lets only the layout's own drawing show.
            layoutParams.width = ScreenUtils.dpToPx(271f, requireContext())
            attributes = layoutParams
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }


    //伴生对象
    companion object Factory {

        fun newInstance(
            upgradeType: Int,
            downloadUrl: String = "",
            info: String = "",
            versionName: String = ""
        ): UpgradeAppFragment {
            return UpgradeAppFragment().apply {
                arguments = Bundle().also {
                    it.putInt("upgradeType", upgradeType)
                    it.putString("downloadUrl", downloadUrl)
                    it.putString("versionName", versionName)
                    it.putString("info", info)
                }
            }
        }
    }

}
