package app.cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * A basic object {@link CacheKey} that uses {@link Object#equals(Object)},
 * {@link Object#hashCode()} and {@link Object#toString()} to implement the necessary methods.
 * The caller must be sure that the {@link Object#hashCode()}, {@link Object#equals(Object)}, and
 * {@link Object#toString()} methods of the provided object are sufficiently unique to avoid
 * collisions.
 */
public final class ObjectKey implements Key {
   private final Object object;

   public ObjectKey(@NonNull Object object) {
      this.object = Preconditions.checkNotNull(object);
   }

   public boolean equals(Object o) {
      if (o instanceof ObjectKey) {
         ObjectKey other = (ObjectKey)o;
         return this.object.equals(other.object);
      } else {
         return false;
      }
   }

   @Override
   public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
      messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
   }

   public int hashCode() {
      return this.object.hashCode();
   }

   @NonNull
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ObjectKey{object=");
      builder.append(this.object);
      builder.append('}');
      return builder.toString();
   }
}
