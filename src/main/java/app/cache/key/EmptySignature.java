package app.cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * An empty key that performs no invalidation and therefore has no data.
 */
public final class EmptySignature implements Key {
   private static final EmptySignature INSTANCE = new EmptySignature();

   private EmptySignature() {
   }

   @NonNull
   public static EmptySignature getInstance() {
      return INSTANCE;
   }

   @Override
   public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
   }

   @NonNull
   @Override
   public String toString() {
      return "EmptySignature";
   }
}
