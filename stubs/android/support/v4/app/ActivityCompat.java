/*
 * Stands in for the support library's android.support.v4.app.ActivityCompat (com.android.support,
 * which no reachable registry serves): ARouter 1.5.2 starts every routed activity through these
 * two calls. They start the activity as the framework does.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
