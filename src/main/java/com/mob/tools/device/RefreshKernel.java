/*
 * Supplies device, telephony, location, network, system-property and package data to
 * DeviceInfoProvider callers. Most platform APIs are reached through ReflectHelper, with method,
 * class and permission names decoded at runtime by CommonHelper. Telephony and location calls
 * first check an SDK level and a runtime permission through PermissionHelper, then lazily fetch
 * the telephony service into a field they share. Nearly every method catches any Throwable, logs
 * it and returns null, -1, an empty string or a default instead of throwing. Lookups of this app's
 * own PackageInfo go through a small keyed cache spread over three concurrent maps, which the
 * constructor warms.
 */
package com.mob.tools.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.mob.commons.helper.CommonHelper;
import com.mob.tools.MobLog;
import com.mob.tools.utils.ReflectHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RefreshKernel implements DeviceInfoProvider{
    /**
     * Pairs a load step with cache policy: fallback is returned when loading yields null or is
     * blocked, threshold is how many recorded loads of a key may leave it empty before
     * getCachedOrReload stops loading, and ttl is a stored value's lifetime in milliseconds.
     */
    private abstract static class CacheLoader<T> {
        private T fallback;
        private long ttl;
        public int threshold;

        public CacheLoader(T fb) {
            // Delegates with ttl 0, so values stored through this loader never get an expiry time
            // and never expire.
            this(fb, 0);
        }

        public CacheLoader(T fb, long ttl) {
            // Threshold 1 means a single recorded load that produced null is enough for later
            // lookups of that key to return fallback without loading again.
            this(fb, 1, ttl);
        }

        public CacheLoader(T fb, int th, long ttl) {
            fallback = fb;
            threshold = th;
            this.ttl = ttl;
        }

        protected abstract T load() throws Throwable;
    }

    private Context context;
    /**
     * Held as Object because it is only used through reflection; set by the first telephony method
     * that passes its checks and reused by the others.
     */
    private Object telephonyManager;
    /**
     * Filled lazily by getApplicationInfo or getPackageInfo; the loaders created in getPackageInfo
     * read this field when they run.
     */
    private PackageManager packageManager;
    private String packageName;

    /**
     * Successful, non-null load results keyed by cache id.
     */
    private ConcurrentHashMap<String, Object> objectCache;
    /**
     * Per cache id, the number of loads that finished without throwing, whether or not they
     * returned a value.
     */
    private ConcurrentHashMap<String, Integer> hitCounts;
    /**
     * Absolute expiry in milliseconds since the epoch, written only for loaders whose ttl is above
     * 0.
     */
    private ConcurrentHashMap<String, Long> expireTimes;


    public RefreshKernel(Context context) {
        this.context = context;
        objectCache = new ConcurrentHashMap<String, Object>();
        hitCounts = new ConcurrentHashMap<String, Integer>();
        expireTimes = new ConcurrentHashMap<String, Long>();
        packageName = context.getPackageName();
        try {
            // Warms the cache for this app with the combined flags, so later own-package calls
            // with 0 or one of these single flags hit the same entry; a failure is only logged.
            getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
        } catch(Throwable t) {
            MobLog.getInstance().d(t);
        }
    }

    /**
     * 获取设备ID
     * 条件：Android 版本低于10，且权限检查通过
     * @return 设备ID，不满足条件或失败时返回null
     */
    @Override
    public String getDeviceId() {
        try {
            //  过滤Android>=Build.VERSION_CODES.Q
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Reached only below Android 10; on newer versions the method goes straight to
                // null. The permission name is decoded at runtime.
                boolean isGranted = PermissionHelper.getInstance(context).getChecker()
                        .checkPermission(CommonHelper.decode("035Fegel8i1eifdefDiNfmLfjGeiUmUefghgheffdelfmhfhefkgjeehiiegmfgheeefifjfkfjhe"));
                if (isGranted) {
                    if(telephonyManager == null) {
                        telephonyManager = getSystemService("phone");
                    }
                    // invokeSafely turns a reflective failure into null, so such a failure returns
                    // null here rather than reaching the catch below.
                    String id = invokeSafely(telephonyManager, CommonHelper.decode("015EggPjeEfiedgdgheheiefgdZjIeifh;i"));
                    return id;
                }
            }
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }

    @Override
    public Enumeration<NetworkInterface> getNetworkInterfaces() {
        try {
            return NetworkInterface.getNetworkInterfaces();
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
            return null;
        }
    }

    @Override
    public int getPhoneType() {
        try {
            if(telephonyManager == null) {
                telephonyManager = getSystemService("phone");
            }
            // No permission or SDK check here; if the call returns null, unboxing throws and the
            // catch turns that into -1.
            return (Integer) ReflectHelper.invokeInstanceMethod(telephonyManager,
                    CommonHelper.decode("0147gg-je?fgBjeHgefdeiekfjej[fj"));
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
        return -1;
    }

    @Override
    public int getSimCarrierId() {
        try {
            //  过滤Android<Build.VERSION_CODES.N
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean isGranted = PermissionHelper.getInstance(context).getChecker()
                        .checkPermission(CommonHelper.decode("035Zegel3iJeifdefViZfm3fj%ei4m]efghgheffdelfmhfhefkgjeehiiegmfgheeefifjfkfjhe"));
                if (isGranted) {
                    if (telephonyManager == null) {
                        telephonyManager = getSystemService("phone");
                    }
                    return (Integer) ReflectHelper.invokeInstanceMethod(telephonyManager,
                            CommonHelper.decode("018(gg%je5gjegMeZegfg?jeQgefdeiekfjejEfj"));
                }
            }
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
        return -1;
    }

    @Override
    public String getSubscriberId() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                boolean isGranted = PermissionHelper.getInstance(context).getChecker()
                        .checkPermission(CommonHelper.decode("035Qegel)iOeifdefNi1fmMfjTeiLm=efghgheffdelfmhfhefkgjeehiiegmfgheeefifjfkfjhe"));
                if (isGranted) {
                    if(telephonyManager == null) {
                        telephonyManager = getSystemService("phone");
                    }
                    // Same gate as getDeviceId: below Android 10 and with the decoded permission
                    // granted, otherwise null.
                    return (String) invokeSafely(telephonyManager, CommonHelper.decode("011MggRje@gj8jkLefehFj*fh i"));
                }
            }
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }

    /**
     * Shared lookup for the "phone" and "location" services; an exception from the context is
     * logged and becomes null.
     */
    public Object getSystemService(String name) {
        try {
            return context.getSystemService(name);
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
            return null;
        }
    }


    @Override
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        try {
            // Uses a fresh PackageManager from the context rather than the cached field; explicit
            // types let the boxed flags match an int parameter.
            return (ResolveInfo) ReflectHelper.invokeInstanceMethod(context.getPackageManager(),
                    CommonHelper.decode("015'eiTj%ghfdfe kj]fkehZeJef?kSefVeSej"),
                    new Object[] {intent, flags}, new Class[] {Intent.class, int.class});
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }


    /**
     * 获取指定卡槽的设备ID
     * 条件：Android 版本低于10，且权限检查通过
     * @return 设备ID，不满足条件或失败时返回null
     */
    @Override
    public String getDeviceIdBySlot(int slotIndex) {
        try {
            //  过滤Android>=Build.VERSION_CODES.Q
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                boolean isGranted = PermissionHelper.getInstance(context).getChecker()
                        .checkPermission(CommonHelper.decode("035Zegel9i+eifdefLiJfm.fj^ei6m2efghgheffdelfmhfhefkgjeehiiegmfgheeefifjfkfjhe"));
                if (isGranted) {
                    if (telephonyManager == null) {
                        telephonyManager = getSystemService("phone");
                    }
                    // Explicit parameter types are needed so the boxed slotIndex matches a
                    // primitive int parameter.
                    return invokeSafelyWithTypes(telephonyManager, CommonHelper.decode("011@ggRjeCgjPjkYefehCj<fh$i"),
                            new Object[]{slotIndex}, new Class[]{int.class});
                }
            }
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }

    @Override
    public Location getLastKnownLocation(String provider) {
        Location loc = null;
        try {
            // Granted if the first decoded permission is held, or, on Android 10 and later, the
            // second; && binds tighter than ||, so the SDK check guards only the second
            // permission.
            boolean isGranted =
                    PermissionHelper.getInstance(context).getChecker()
                            .checkPermission(CommonHelper.decode("0399egel=iXeifdefKi%fm^fj!ei:mXefghgheffdelfmfkhhhhhefifieeglfhfgheeeflgmhhfkfjfhgmfg"))
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PermissionHelper.getInstance(context).getChecker()
                            .checkPermission(CommonHelper.decode("045)egel=i7eifdef6i0fm0fj*eiAm3efghgheffdelfmfkhhhhhefifieegkfkhhikilhfgmfffggjeeflgmhhfkfjfhgmfg"));
            if (isGranted) {
                LocationManager lm = (LocationManager) getSystemService("location");
                if (lm != null) {
                    // loc stays null when permission is denied, the service is missing or the
                    // reflective call throws.
                    loc = (Location) ReflectHelper.invokeInstanceMethod(lm,
                            CommonHelper.decode("020Sgg)jePfleggh!eRikelfdgeelflfdehegCe%effdel"), provider);
                }
            }
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }

        return loc;
    }


    @Override
    public String getSystemProperty(String key) {
        try {
            // Calls a static method of a class loaded by decoded name, passing only the key; any
            // non-null result is turned to text with String.valueOf.
            Object valObj = ReflectHelper.invokeStaticMethod(ReflectHelper.importClass(CommonHelper.decode("027_egelUiUeifdefJiIfmfdghfmfiejgh1ejm^hieifdEfj6ei1e%ef-jOgh")),
                    CommonHelper.decode("003Kgg<je"), key);
            if (valObj != null) {
                return String.valueOf(valObj);
            }
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }

        // Returns "" when the lookup fails or yields null, while getSystemPropertyWithDefault
        // returns defValue in that case.
        return "";
    }

    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        if(packageManager == null) {
            packageManager = context.getPackageManager();
        }
        // Unlike most methods here, NameNotFoundException reaches the caller, and no cache is
        // used.
        return packageManager.getApplicationInfo(packageName, flags);	}

    @Override
    public String getSystemPropertyWithDefault(String key, String defValue) {
        try {
            // Same lookup as getSystemProperty, but defValue is passed on as a second argument.
            Object valObj = ReflectHelper.invokeStaticMethod(ReflectHelper.importClass(CommonHelper.decode("027Eegel$i(eifdef?i6fmfdghfmfiejgh3ejm6hieifdTfjJei e4efHj0gh")),
                    CommonHelper.decode("003Dgg7je"), key, defValue);
            if (valObj != null) {
                return String.valueOf(valObj);
            }
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
        // If reflection throws or the lookup yields null, the caller gets defValue.
        return defValue;
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        try {
            // Unchecked cast of the reflective result; any failure gives null, which callers must
            // tell apart from an empty list.
            return (List<ResolveInfo>) ReflectHelper.invokeInstanceMethod(context.getPackageManager(),
                    CommonHelper.decode("019l%ed1j(eiejfhel7ej@elXe:fi>j:ei@k5efehZj+gh"),
                    new Object[] {intent, flags}, new Class[] {Intent.class, int.class});
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }

    @Override
    public PackageInfo getPackageInfo(final String pkg, final int flags)
            throws PackageManager.NameNotFoundException {
        if(packageManager == null) {
            packageManager = context.getPackageManager();
        }

        // pkg must not be null, or equals throws. Only this app's own package uses the cache;
        // other packages go straight to the PackageManager.
        if(pkg.equals(packageName)) {
            // 对本应用的常用flag统一使用GET_ACTIVITIES | GET_SIGNATURES | GET_META_DATA查询，便于共用缓存
            int f = flags;
            // Example: flags 0 or GET_META_DATA alone is widened to the combined value and shares
            // that key, while a mix such as GET_ACTIVITIES|GET_META_DATA keeps its own flags and
            // key.
            if(flags==0 || flags==PackageManager.GET_ACTIVITIES
                    || flags==PackageManager.GET_META_DATA || flags==PackageManager.GET_SIGNATURES) {
                f = PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA;
            }
            // Effectively final copy for the anonymous loader; it differs from flags when the
            // query was widened.
            final int captured = f;
            // With fallback null and threshold 1, a load that throws is retried on the next call,
            // but a load that returned null is not.
            PackageInfo pi = getCached("gpisys-" + pkg + "-" + f, new CacheLoader<PackageInfo>(null) {
                @Override
                protected PackageInfo load() throws Throwable {
                    return packageManager.getPackageInfo(pkg, captured);
                }
            });
            // Null is possible when the widened query failed; only then is a second lookup tried
            // with the caller's original flags, under a key built from those flags.
            if(pi != null) {
                return pi;
            }
            else if(f == (PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES
                    | PackageManager.GET_META_DATA)) {
                // 合并后的flag查询失败时，回退为原始flag查询
                return getCached("gpisys-" + pkg + "-" + flags, new CacheLoader<PackageInfo>(null) {
                    @Override
                    protected PackageInfo load() throws Throwable {
                        return packageManager.getPackageInfo(pkg, flags);
                    }
                });
            }
            else {
                // Own-package lookups never propagate NameNotFoundException, since
                // getCachedOrReload catches it; the caller sees null instead.
                return null;
            }
        }
        else {
            // No caching and no exception handling for other packages.
            return packageManager.getPackageInfo(pkg, flags);
        }
    }

    @Override
    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
        try {
            // Same permission rule as getLastKnownLocation: the first permission, or the second on
            // Android 10 and later.
            boolean isGranted = PermissionHelper.getInstance(context).getChecker()
                    .checkPermission(CommonHelper.decode("0393egelCiTeifdefOi]fmDfj)eiSm(efghgheffdelfmfkhhhhhefifieeglfhfgheeeflgmhhfkfjfhgmfg"))
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PermissionHelper.getInstance(context).getChecker()
                    .checkPermission(CommonHelper.decode("045Iegel=iWeifdef3i0fmVfj+eiXm@efghgheffdelfmfkhhhhhefifieegkfkhhikilhfgmfffggjeeflgmhhfkfjfhgmfg")));
            if (isGranted) {
                LocationManager lm = (LocationManager) getSystemService("location");
                if (lm != null) {
                    // The listener goes with the Looper from CommonHelper; explicit primitive
                    // types make minTime and minDistance match long and float parameters.
                    ReflectHelper.invokeInstanceMethod(lm,
                            CommonHelper.decode("022JeiZjlGed7jJghWe!flfdehegWe:effdelff*fiDegUej5gh"),
                            new Object[]{provider, minTime, minDistance, listener, CommonHelper.getInstance().getLooper()},
                            new Class[]{String.class, long.class, float.class, LocationListener.class, Looper.class});
                }
            }
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
    }


    @Override
    public Enumeration<InetAddress> getInetAddresses(NetworkInterface ni) {
        try {
            // Called reflectively by plain name; failure gives null rather than an empty
            // enumeration.
            return (Enumeration<InetAddress>) ReflectHelper.invokeInstanceMethod(ni, "getInetAddresses");
        } catch(Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }


    /** 安全地执行反射调用，失败返回null */
    public <T> T invokeSafely(Object object, String mtd, Object... methodParams) {
        try {
            return ReflectHelper.invokeInstanceMethod(object, mtd, methodParams);
        } catch(Throwable t) {
            MobLog.getInstance().d(t);
            return null;
        }
    }

    /**
     * Like invokeSafely, but with explicit parameter types, needed when boxed arguments must match
     * primitive parameters; failures are logged at debug level and give null.
     */
    public <T> T invokeSafelyWithTypes(Object object, String mtd, Object[] args, Class[] params) {
        try {
            return ReflectHelper.invokeInstanceMethod(object, mtd, args, params);
        } catch(Throwable t) {
            MobLog.getInstance().d(t);
            return null;
        }
    }

    /**
     * Normal lookup that honours threshold and expiry; passing reload true instead would skip the
     * threshold check and always load.
     */
    private <T> T getCached(String cacheId, CacheLoader<T> cacheLoader) {
        return getCachedOrReload(cacheId, cacheLoader, false);
    }


    /** 按cacheId缓存加载结果，支持过期时间和加载次数上限 */
    private <T> T getCachedOrReload(String cacheId, CacheLoader<T> cacheLoader, boolean reload) {
        T cache = null;
        try {
            // A null id disables caching: load runs on every call and nothing is recorded.
            if(cacheId == null) {
                cache = cacheLoader.load();
            }
            else {
                Integer hitCount = hitCounts.get(cacheId);
                if (hitCount != null) {
                    cache = (T) objectCache.get(cacheId);
                    // Trace with threshold 1: the first call loads and records hitCount 1; if that
                    // load gave null, the second call finds no value, sees 1 >= 1 and returns
                    // fallback without loading.
                    if (cache == null && hitCount >= cacheLoader.threshold && !reload) {
                        // 降级缓存，不再执行加载过程
                        return cacheLoader.fallback;
                    }
                }
                Long cacheTime = expireTimes.get(cacheId);
                boolean expired = false;
                if (cacheTime != null) {
                    // Expiry exists only for ttl above 0, so entries from loaders built with ttl 0
                    // never expire.
                    expired = System.currentTimeMillis() >= cacheTime;
                }
                // An expired value stays in objectCache until a non-null load replaces it; if the
                // reload returns null, this call returns fallback and the stale expiry forces a
                // load on every later call.
                if (cache == null || expired || reload) {
                    cache = cacheLoader.load();
                    if (cache != null) {
                        objectCache.put(cacheId, cache);
                        if(cacheLoader.ttl > 0) {
                            expireTimes.put(cacheId, System.currentTimeMillis() + cacheLoader.ttl);
                        }
                    }
                    // The count is updated only after load returns, so a load that throws leaves
                    // it unchanged and the key is tried again.
                    if (hitCount == null) {
                        hitCounts.put(cacheId, 1);
                    } else {
                        hitCounts.put(cacheId, hitCount + 1);
                    }
                }
            }
        } catch(Throwable t) {
            MobLog.getInstance().d(t);
        }
        // Covers a null load, a caught exception, and a null-id load that gave null.
        if(cache == null) {
            // 加载失败，降级处理
            cache = cacheLoader.fallback;
        }
        return cache;
    }
    @Override
    public ApplicationInfo getOwnApplicationInfo() {
        // Read straight from the context, without PackageManager or the cache.
        return context.getApplicationInfo();
    }

}
