package app.net;

import android.text.TextUtils;

import app.log.AppLogger;
import storage.AppPrefs;
import util.PreviewMode;

public final class BaseUrlProvider {
   public static final BaseUrlProvider instance = new BaseUrlProvider();
   public static final String STAND_IN_PROPERTY = "shrd.base.url";

   public final String getBaseUrl() {
      // The stand-in backend on this machine (stubs/server): its start command and the tests set
      // this property to the server's address, which then wins over the stored environment.
      String standIn = System.getProperty(STAND_IN_PROPERTY);
      if (!TextUtils.isEmpty(standIn)) {
         return standIn;
      }
      // Release builds always use production, whatever environment is stored.
      if (PreviewMode.INSTANCE.isRelease()) {
         return "https://prod.backend.example/";
      } else {
         int envIndex = AppPrefs.getEnvironment();
         String baseUrl;
         // Index 3 selects production; 0 to 2 and any other value fall back to staging.
         if (envIndex != 0 && envIndex != 1 && envIndex != 2) {
            if (envIndex == 3) {
               baseUrl = "https://prod.backend.example/";
            } else {
               baseUrl = "https://staging.backend.example";
            }
         } else {
            baseUrl = "https://staging.backend.example";
         }

         AppLogger.info("getBaseUrl, baseUrl:" + baseUrl);
         return baseUrl;
      }
   }

   private BaseUrlProvider() {
   }
}
