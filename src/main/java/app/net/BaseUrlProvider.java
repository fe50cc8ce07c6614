package app.net;

import app.log.AppLogger;
import storage.AppPrefs;
import util.PreviewMode;

public final class BaseUrlProvider {
   public static final BaseUrlProvider instance = new BaseUrlProvider();

   public final String getBaseUrl() {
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
