/*
 * Combines the app-version signature with the night-mode bits of the current configuration, so
 * cached images differ between light and dark modes and between app versions. obtain reads both
 * from the Context; equals, hashCode and the disk digest all use the same two fields.
 */
package app.cache.key;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

/**
 * A key that represents the app version and ui mode of the application
 * in the current context.
 */
public final class UiModeSignature implements Key {
   private final int uiMode;
   private final Key appVersion;

   private UiModeSignature(int uiMode, Key appVersion) {
      this.uiMode = uiMode;
      this.appVersion = appVersion;
   }

   @NonNull
   public static Key obtain(@NonNull Context context) {
      // 48 is 0x30, the night-mode mask of Configuration.uiMode, so the type bits are dropped:
      // 0x21 (normal type, night yes) becomes 0x20.
      return new UiModeSignature(context.getResources().getConfiguration().uiMode & 48, AppVersionSignature.getSignature(context));
   }

   @Override
   public void updateDiskCacheKey(@NonNull MessageDigest digest) {
      this.appVersion.updateDiskCacheKey(digest);
      // The app-version bytes go first, then the mode as four big-endian bytes; changing this
      // order changes every disk key.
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
      // Built from the same two fields equals compares, keeping hashCode consistent with equals.
      return Util.hashCode(this.appVersion, this.uiMode);
   }
}
