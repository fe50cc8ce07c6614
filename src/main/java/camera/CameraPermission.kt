package camera

import android.content.Context
import android.widget.Toast

/**
 * Feedback when the camera permission was refused.
 */
object CameraPermission {

    @JvmStatic
    fun showDeniedTip(context: Context) {
        Toast.makeText(context.applicationContext, "相机权限未开启，请在系统设置中开启", Toast.LENGTH_SHORT).show()
    }
}
