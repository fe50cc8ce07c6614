package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context. Callers name the same two actions (a text, or a string
 * resource) under several method names; all of them end in {@link #showText(Context, CharSequence)}.
 * An empty text shows nothing. A call off the main thread is posted to it.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(String text) {
        showText(ActivityStack.getAppContext(), text);
    }

    public static void show(int resId) {
        showRes(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToastText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        Context context = ActivityStack.getAppContext();
        if (context != null) {
            showText(context, context.getString(resId));
        }
    }

    public static void showToast(int resId) {
        showRes(resId);
    }

    public static void showToastRes(int resId) {
        showRes(resId);
    }

    public static void showTextRes(int resId) {
        showRes(resId);
    }

    public static void shortToast(int resId) {
        showRes(resId);
    }

    public static void toast(int resId) {
        showRes(resId);
    }

    /** Shows the string through the given context (an activity's, for its own configuration). */
    public static void showToast(int resId, Context context) {
        if (context != null) {
            showText(context, context.getString(resId));
        }
    }

    private static void showText(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }
}
