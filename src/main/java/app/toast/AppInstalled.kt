package app.toast

/** Whether the package is installed on this device. */
fun isAppInstalled(packageName: String): Boolean = ActivityStack.isAppInstalled(packageName)
