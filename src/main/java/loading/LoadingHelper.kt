package loading

import androidx.fragment.app.FragmentManager
import cn.daltefen.shrd.ui.dialog.loading.LoadingFragment

/**
 * Shows and hides the loading dialog (LoadingFragment) of a screen; only one is shown at a time.
 */
class LoadingHelper {

    fun show(manager: FragmentManager) {
        if (LoadingFragment.findLoadingFragment(manager) == null) {
            LoadingFragment.showLoading(manager, LoadingFragment.newInstance(false))
        }
    }

    fun hide(manager: FragmentManager) {
        LoadingFragment.findLoadingFragment(manager)?.let { LoadingFragment.dismissLoading(it) }
    }
}
