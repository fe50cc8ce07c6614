/*
 * Builds storage path strings and exposes the device id from DeviceInfo. On Android Q and later,
 * pathOf returns the directory name it was given; on earlier versions it returns the external
 * storage root.
 */
package app.rx;

import android.os.Build;
import android.os.Environment;

import app.toast.DeviceInfo;

import java.io.File;

/**
 * 一些存储路径相关的方法
 */
public abstract class StoragePaths {

    public static String getPicturesPath() { return pathOf(Environment.DIRECTORY_PICTURES) + File.separator + "shrd"; }

    public static String getUniqueId() { return DeviceInfo.getUniqueId(); }

    private static String pathOf(String dir) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return dir;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }
}
