/*
 * Builds one cache signature Key per package name from the installed app's version code and keeps
 * it in a static concurrent map, so repeated lookups in a process return the same instance. On a
 * miss, getSignature calls createSignature, which chains loadPackageInfo and versionOf, then
 * stores the result with putIfAbsent. If package info cannot be resolved, a random UUID stands in
 * for the version, so keys built in one process will not match those from another run.
 */
package app.cache.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AppVersionSignature {
   /**
    * Package name to Key; entries are never removed, so each package keeps the first Key stored
    * for the life of the process.
    */
   private static final ConcurrentMap signatures = new ConcurrentHashMap();

   @Nullable
   private static PackageInfo loadPackageInfo(Context context) {
      PackageInfo packageInfo = null;
      try {
         packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
         StringBuilder message = new StringBuilder();
         message.append("Cannot resolve info for");
         message.append(context.getPackageName());
         Log.e("AppVersionSignature", message.toString(), e);
      }

      return packageInfo;
   }

   @NonNull
   private static String versionOf(@Nullable PackageInfo packageInfo) {
      String version;
      if (packageInfo != null) {
         version = String.valueOf(packageInfo.versionCode);
      } else {
         // A fresh UUID each time means entries cached under it cannot be matched after the
         // process restarts.
         version = UUID.randomUUID().toString();
      }

      return version;
   }

   @NonNull
   public static Key getSignature(@NonNull Context context) {
      String packageName = context.getPackageName();
      Key signature = (Key)signatures.get(packageName);
      if (signature == null) {
         signature = createSignature(context);
         // Two threads may both build a Key; putIfAbsent keeps whichever was stored first, and the
         // loser adopts it so all callers share one instance.
         Key existing = (Key)signatures.putIfAbsent(packageName, signature);
         if (existing != null) {
            signature = existing;
         }
      }

      return signature;
   }

   @NonNull
   private static Key createSignature(@NonNull Context context) {
      return new ObjectKey(versionOf(loadPackageInfo(context)));
   }
}
