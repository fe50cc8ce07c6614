package app.toast;

import android.provider.Settings;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The device's ANDROID_ID, or "" when there is none. */
    public static String getUniqueId() {
        String id = Settings.Secure.getString(ActivityStack.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
