package common

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks.
 */
object PermissionHelper {

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** True when the permission has not been granted. */
    @JvmStatic
    fun isDenied(context: Context, permission: String): Boolean = !isGranted(context, permission)

    @JvmStatic
    fun isAllGranted(context: Context, vararg permissions: String): Boolean =
        permissions.all { isGranted(context, it) }

    /** True when the user should be told why any of the permissions is needed. */
    @JvmStatic
    fun needRationale(activity: Activity, vararg permissions: String): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /**
     * True when a permission is refused and the system will not ask again ("don't ask again"),
     * so only the system settings can grant it.
     */
    @JvmStatic
    fun isPermanentlyDenied(activity: Activity, vararg permissions: String): Boolean =
        permissions.any {
            !isGranted(activity, it) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
}
