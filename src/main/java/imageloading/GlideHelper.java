/*
 * Static accessors for the Glide singleton and its request managers, cast to GlideRequestManager.
 */
package imageloading;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public abstract class GlideHelper {

    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    public static GlideRequestManager getRequestManager(Context context) {
        // The cast needs Glide to build GlideRequestManager instances; any other manager type
        // throws ClassCastException here.
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager getViewRequestManager(View view) {
        return (GlideRequestManager) Glide.with(view);
    }
}
