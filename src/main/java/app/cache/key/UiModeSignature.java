package app.cache.key;

import android.content.Context;

import androidx.annotation.NonNull;

import cache.CacheKey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import support.HashUtil;

/**
 * A key that represents the app version and ui mode of the application
 * in the current context.
 */
public final class UiModeSignature implements CacheKey {
   private final int uiMode;
   private final CacheKey appVersion;

   private UiModeSignature(int uiMode, CacheKey appVersion) {
      this.uiMode = uiMode;
      this.appVersion = appVersion;
   }

   @NonNull
   public static CacheKey obtain(@NonNull Context context) {
      return new UiModeSignature(context.getResources().getConfiguration().uiMode & 48, AppVersionSignature.getSignature(context));
   }

   @Override
   public void updateDigest(@NonNull MessageDigest digest) {
      this.appVersion.updateDigest(digest);
      digest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
   }

   public boolean equals(Object o) {
      boolean result;
      if (o instanceof UiModeSignature) {
         UiModeSignature other = (UiModeSignature)o;
         if (this.uiMode == other.uiMode && this.appVersion.equals(other.appVersion)) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   public int hashCode() {
      return HashUtil.hash(this.appVersion, this.uiMode);
   }
}
