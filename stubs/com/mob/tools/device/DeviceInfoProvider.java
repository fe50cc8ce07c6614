/*
 * Stand-in for MobTech's DeviceInfoProvider (com.mob.tools.device), which no Maven registry serves:
 * the device queries that the in-tree RefreshKernel answers.
 */
package com.mob.tools.device;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public interface DeviceInfoProvider {
    String getDeviceId();

    Enumeration<NetworkInterface> getNetworkInterfaces();

    int getPhoneType();

    int getSimCarrierId();

    String getSubscriberId();

    ResolveInfo resolveActivity(Intent intent, int flags);

    String getDeviceIdBySlot(int slotIndex);

    Location getLastKnownLocation(String provider);

    String getSystemProperty(String key);

    String getSystemPropertyWithDefault(String key, String defValue);

    ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException;

    List<ResolveInfo> queryIntentActivities(Intent intent, int flags);

    PackageInfo getPackageInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException;

    void requestLocationUpdates(String provider, long minTime, float minDistance,
            LocationListener listener);

    Enumeration<InetAddress> getInetAddresses(NetworkInterface networkInterface);

    ApplicationInfo getOwnApplicationInfo();
}
