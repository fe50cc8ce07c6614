/*
 * Enables Stetho only in preview mode: it initializes Stetho with defaults and adds its network
 * interceptor to an OkHttp builder. Outside preview mode the builder is returned unchanged.
 */
package app.rx;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

import util.PreviewMode;

/**
 * debug时接入stetho
 */
public abstract class StethoHelper {

    public static void initDebugTools(Context context) {
        if (!PreviewMode.INSTANCE.isPreview()) return;
        Stetho.initializeWithDefaults(context);
    }

    public static OkHttpClient.Builder addDebugInterceptor(OkHttpClient.Builder builder) {
        if (!PreviewMode.INSTANCE.isPreview()) return builder;
        return builder.addNetworkInterceptor(new StethoInterceptor());
    }
}
