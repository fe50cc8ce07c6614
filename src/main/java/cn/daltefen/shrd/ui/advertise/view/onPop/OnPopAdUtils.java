package cn.daltefen.shrd.ui.advertise.view.onPop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.daltefen.shrd.databinding.OnPopAdLayoutBinding;

/**
 * The pop layer that an ad page opens over the screen (webOnPopView): a web view on the page's url
 * with an optional close icon, laid over the activity's content and found again by its tag.
 */
public final class OnPopAdUtils {

    private static final String TAG = "on_pop_ad_layout";

    private OnPopAdUtils() {
    }

    public static void addOnPopAdLayout(WebView webView, WebOnPopBean bean, boolean showCloseIcon) {
        ViewGroup content = contentOf(webView.getContext());
        if (content == null) {
            return;
        }
        OnPopAdLayoutBinding binding = OnPopAdLayoutBinding.inflate(LayoutInflater.from(webView.getContext()), content, false);
        binding.getRoot().setTag(TAG);
        binding.close.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
        binding.close.setOnClickListener(v -> removeOnPopAdLayout(v.getContext()));
        binding.webView.loadUrl(bean.getUrl() != null ? bean.getUrl() : webView.getUrl());
        content.addView(binding.getRoot());
    }

    public static boolean hasOnPopAdLayout(Context context) {
        ViewGroup content = contentOf(context);
        return content != null && content.findViewWithTag(TAG) != null;
    }

    /** Removes the pop layer; false when there was none. */
    public static boolean removeOnPopAdLayout(Context context) {
        ViewGroup content = contentOf(context);
        View layout = content == null ? null : content.findViewWithTag(TAG);
        if (layout == null) {
            return false;
        }
        content.removeView(layout);
        OnPopAdLayoutBinding.bind(layout).webView.destroy();
        return true;
    }

    private static ViewGroup contentOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
    }
}
