/*
 * Keeps one process-wide map of header values that RequestHeaderInterceptor copies onto each
 * request. The singleton fills the map when it is built, with device, client, screen, location,
 * network and user values. It then registers as a session listener, so login, logout and user-info
 * refreshes rewrite the userId and token entries. The public update methods re-read their source
 * and change the map, or in updateResolution only the field, while holding the instance lock, and
 * getHeaders hands out a copy under the same lock.
 */
package app.network;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.bratetia.android.util.NetworkUtil;
import cn.daltefen.shrd.App;
import cn.daltefen.shrd.bean.UserInfo;

import app.lifecycle.ActivityTracker;
import app.log.AppLogger;
import app.rx.ChannelHelper;
import app.util2.AppUtils;
import screen.ScreenUtils;
import storage.AppPrefs;
import user.session.UserSession;

import java.util.Map;
import java.util.UUID;

public class RequestHeaders implements UserSession.StateListener, UserSession.UserInfoListener {
   /**
    * Header name to value. Entries are removed, not set to empty, when a source has no value.
    */
   private final ArrayMap headers;
   /**
    * Width and height joined by '*': a 1080 by 2340 screen gives "1080*2340".
    */
   private volatile String resolution;
   private String deviceId;
   private final String clientType;
   private final String version;
   private final String userAgent;
   private final String channel;
   private final String systemVersion;
   private final String packageName;
   /**
    * Volatile so that the double-checked getInstance publishes a fully built object to other
    * threads.
    */
   private static volatile RequestHeaders instance = null;
   private final String platformType;

   /**
    * Order matters. deviceId and resolution must be set before fillHeaders copies them into the
    * map, and the listeners are registered last so their callbacks find a filled map.
    */
   private RequestHeaders() {
      this.headers = new ArrayMap();
      this.platformType = "04";
      // deviceId is still null at this point, so obtainDeviceId always assigns the stored or newly
      // created id.
      this.deviceId = this.obtainDeviceId();
      this.clientType = "04";
      this.version = "1.0.0";
      this.userAgent = AppUtils.getUserAgent();
      this.channel = ChannelHelper.getChannel();
      this.systemVersion = Build.VERSION.RELEASE;
      this.packageName = App.appContext.getPackageName();
      this.updateResolution();
      this.fillHeaders();
      UserSession.registerStateListener(this);
      UserSession.registerInfoListener(this);
   }

   /**
    * Puts the fixed entries first. The user, location, network and GPS steps after the log line
    * may add or remove their keys depending on whether a value is present.
    */
   private void fillHeaders() {
      this.headers.put("paper-device-id", this.deviceId);
      this.headers.put("shrd-client-type", this.clientType);
      this.headers.put("paper-client-type", this.clientType);
      this.headers.put("shrd-ua", this.userAgent);
      this.headers.put("shrd-version", this.version);
      this.headers.put("shrd-channel", this.channel);
      this.headers.put("shrd-system", this.systemVersion);
      this.headers.put("shrd-resolution", this.resolution);
      this.headers.put("package_name", this.packageName);
      AppLogger.debug("generateHeaders , headers:" + this.headers);
      this.updateUserHeaders();
      this.updateLocation();
      this.updateNetwork();
      this.updateGpsLocation();
   }

   /**
    * The unsynchronized check skips the class lock once the instance exists. The second check
    * inside the lock stops two threads that both saw null from building two instances.
    */
   public static RequestHeaders getInstance() {
      if (instance == null) {
         synchronized (RequestHeaders.class) {
            if (instance == null) {
               instance = new RequestHeaders();
            }
         }
      }

      return instance;
   }

   /**
    * Maps the network kind to a one-character code: WiFi gives 1, 2G gives 2, 3G gives 3, 4G gives
    * 4, and any other value gives 0.
    */
   private String getNetworkType() {
      NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType();
      String type;
      switch (networkType) {
         case NETWORK_WIFI:
            type = "1";
            break;
         case NETWORK_2G:
            type = "2";
            break;
         case NETWORK_3G:
            type = "3";
            break;
         case NETWORK_4G:
            type = "4";
            break;
         default:
            type = "0";
      }

      return type;
   }

   /**
    * With a current user, both userId and shrd-token are set. With none, both are removed, so
    * requests after a logout carry neither.
    */
   private synchronized void updateUserHeaders() {
      UserInfo user = UserSession.getCurrentUser();
      if (user != null) {
         this.headers.put("userId", user.getUserId());
         this.headers.put("shrd-token", user.getToken());
      } else {
         this.headers.remove("userId");
         this.headers.remove("shrd-token");
      }
   }

   /**
    * Only refreshes the token and never removes it, so a null user leaves whatever token entry was
    * already there.
    */
   private synchronized void updateToken() {
      UserInfo user = UserSession.getCurrentUser();
      if (user != null) {
         this.headers.put("shrd-token", user.getToken());
      }
   }

   /**
    * Reuses the id saved in preferences. When that is empty or missing, it creates one of the form
    * "Android-" plus a random UUID and saves it, so later launches send the same id.
    */
   public synchronized String obtainDeviceId() {
      String uuid = AppPrefs.getUuid();
      if (TextUtils.isEmpty(uuid)) {
         uuid = "Android-" + UUID.randomUUID().toString();
         AppPrefs.setUuid(uuid);
      }

      if (!TextUtils.equals(this.deviceId, uuid)) {
         this.deviceId = uuid;
      }

      return this.deviceId;
   }

   /**
    * Returns a copy taken under the lock, so a login or logout can't change it while a request
    * reads it.
    */
   public synchronized Map getHeaders() {
      return new ArrayMap(this.headers);
   }

   /**
    * Only recomputes the field. The shrd-resolution map entry is written by fillHeaders and
    * setResolution, so calling this later leaves the sent header unchanged.
    */
   public synchronized void updateResolution() {
      this.resolution = ScreenUtils.getScreenWidth(App.appContext) + "*" + ScreenUtils.getScreenHeight(App.appContext);
      Activity activity = ActivityTracker.getTopActivity();
      if (activity != null) {
         Point size = new Point();
         // getRealSize reports the full display including system bars, so its height can exceed
         // the ScreenUtils value. It is used only when the widths agree and the height is
         // non-zero.
         activity.getWindowManager().getDefaultDisplay().getRealSize(size);
         // Prefer the real display size when it matches the screen width
         if (size.x == ScreenUtils.getScreenWidth(App.appContext) && size.y != 0) {
            this.resolution = size.x + "*" + size.y;
         }
      }
   }

   public synchronized void updateGpsLocation() {
      String gpsLocation = AppPrefs.getGpsLocation();
      if (!TextUtils.isEmpty(gpsLocation)) {
         this.headers.put("GPS-LOCATION", gpsLocation);
      } else {
         this.headers.remove("GPS-LOCATION");
      }
   }

   public synchronized void updateLocation() {
      String location = AppPrefs.getLongitudeLatitude();
      if (!TextUtils.isEmpty(location)) {
         // Splits on a literal '*'. For example, a stored "30.5*120.1" is sent as "120.1*30.5".
         // Any other count of parts, such as a value with no '*', is sent unchanged.
         String[] parts = location.split("\\*");
         if (parts.length == 2) {
            // The header carries the two stored parts in swapped order
            this.headers.put("shrd-location", parts[1] + "*" + parts[0]);
         } else {
            this.headers.put("shrd-location", location);
         }
      } else {
         this.headers.remove("shrd-location");
      }
   }

   public synchronized void updateNetwork() {
      this.headers.put("network", this.getNetworkType());
   }

   /**
    * Writes both the field and the map entry: (720, 1280) makes the header "720*1280".
    */
   public synchronized void setResolution(int width, int height) {
      this.resolution = width + "*" + height;
      this.headers.put("shrd-resolution", this.resolution);
   }

   /**
    * A failed refresh leaves the headers as they were.
    */
   @Override
   public void onUserInfoChanged(boolean success) {
      if (success) {
         this.updateToken();
      }
   }

   /**
    * isLogin is ignored. updateUserHeaders decides from the current user whether to add or remove
    * the entries.
    */
   @Override
   public void userStateChange(boolean isLogin) {
      this.updateUserHeaders();
   }
}
