/*
 * Stand-in for StateSwitchLayout (com.jsheng.stateswitchlayout), which no Maven registry serves.
 * Written from the app's calls, with the member names the app uses (obfuscated ones included).
 *
 * A FrameLayout whose own children are the content. It shows one state at a time: 1 loading,
 * 2 error (the no-network view instead when the network is down and the app gave one), 3 empty,
 * 4 content, 5 server message. The state views come from the LayoutFactory set at start (or plain
 * views when it gives none) and are added over the content when first needed. A tap on the error,
 * empty or server-message view goes to the listener set for it; a back button can be shown over
 * the non-content states.
 */
package com.jsheng.stateswitchlayout;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class StateSwitchLayout extends FrameLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_CONTENT = 4;
    public static final int STATE_SVR_MSG = 5;

    /** What setBarUtils takes: applied to the back-button bar so it clears the status bar. */
    public interface BarApplier {
        void apply(View bar);
    }

    private static BarApplier barUtils;
    private static LayoutFactory layoutFactory;

    private int state = STATE_LOADING;
    private View loadingView;
    private View errorView;
    private View noNetView;
    private View emptyView;
    private TextView svrMsgView;
    private View backBar;
    private final Set<View> stateViews = new HashSet<>();
    private final WeakHashMap<View, Integer> contentVisibility = new WeakHashMap<>();
    private final SparseArray<OnClickListener> idClickListeners = new SparseArray<>();

    private OnClickListener errorClickListener;
    private OnClickListener emptyClickListener;
    private OnClickListener svrMsgClickListener;
    private OnClickListener backListener;
    private boolean showBack;
    private CharSequence svrMsgContent;
    /** Set by r(View): the empty state then keeps the content, which shows its own empty row. */
    private View emptyInContent;

    public StateSwitchLayout(Context context) {
        super(context);
    }

    public StateSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setBarUtils(BarApplier applier) {
        barUtils = applier;
    }

    public static void setLayoutFactory(LayoutFactory factory) {
        layoutFactory = factory;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyState();
    }

    // region switching

    /** Switches to state 1-5; other values are ignored. */
    public void q(int newState) {
        if (newState < STATE_LOADING || newState > STATE_SVR_MSG) {
            return;
        }
        state = newState;
        applyState();
    }

    public void switchState(int newState) {
        q(newState);
    }

    /** Content. */
    public void k() {
        q(STATE_CONTENT);
    }

    /** Empty. */
    public void l() {
        q(STATE_EMPTY);
    }

    /** Loading. */
    public void m() {
        q(STATE_LOADING);
    }

    /** Error. */
    public void n() {
        q(STATE_ERROR);
    }

    public void showContent() {
        q(STATE_CONTENT);
    }

    public void showLoading() {
        q(STATE_LOADING);
    }

    public void showSvrMsg() {
        q(STATE_SVR_MSG);
    }

    /** Whether the content is shown. */
    public boolean g() {
        return state == STATE_CONTENT;
    }

    public boolean isContentState() {
        return g();
    }

    /** Whether the empty state is shown. */
    public boolean e() {
        return state == STATE_EMPTY;
    }

    /** Whether a failure (error or server message) is shown. */
    public boolean f() {
        return state == STATE_ERROR || state == STATE_SVR_MSG;
    }

    /** In the empty state, keep showing the content (which holds this view) instead. */
    public void r(View view) {
        emptyInContent = view;
        if (state == STATE_EMPTY) {
            applyState();
        }
    }

    public boolean checkNetwork() {
        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void applyState() {
        boolean contentShown = state == STATE_CONTENT
                || (state == STATE_EMPTY && emptyInContent != null);
        View shown = contentShown ? null : stateView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stateViews.contains(child)) {
                if (child != backBar) {
                    child.setVisibility(child == shown ? VISIBLE : GONE);
                }
            } else if (contentShown) {
                Integer saved = contentVisibility.remove(child);
                if (saved != null) {
                    child.setVisibility(saved);
                }
            } else if (!contentVisibility.containsKey(child)) {
                contentVisibility.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
        if (showBack && !contentShown) {
            View bar = backBar();
            bar.setVisibility(VISIBLE);
            bar.bringToFront();
        } else if (backBar != null) {
            backBar.setVisibility(GONE);
        }
    }

    private View stateView(int forState) {
        switch (forState) {
            case STATE_LOADING:
                return getLoadingView();
            case STATE_ERROR:
                return checkNetwork() || layoutId(forState, true) == 0 ? errorView() : noNetView();
            case STATE_EMPTY:
                return emptyView();
            case STATE_SVR_MSG:
                return getSvrMsgView();
            default:
                return null;
        }
    }

    // endregion

    // region state views

    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = inflateOr(layoutId(STATE_LOADING, false), () -> {
                ProgressBar bar = new ProgressBar(getContext());
                FrameLayout box = new FrameLayout(getContext());
                box.addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return box;
            });
            addStateView(loadingView, null);
        }
        return loadingView;
    }

    private View errorView() {
        if (errorView == null) {
            errorView = inflateOr(layoutId(STATE_ERROR, false), () -> plainText("加载失败，点击重试"));
            addStateView(errorView, v -> click(errorClickListener, v));
        }
        return errorView;
    }

    private View noNetView() {
        if (noNetView == null) {
            noNetView = inflateOr(layoutId(STATE_ERROR, true), () -> plainText("网络不可用，点击重试"));
            addStateView(noNetView, v -> click(errorClickListener, v));
        }
        return noNetView;
    }

    private View emptyView() {
        if (emptyView == null) {
            emptyView = inflateOr(layoutId(STATE_EMPTY, false), () -> plainText("暂无内容"));
            addStateView(emptyView, v -> click(emptyClickListener, v));
        }
        return emptyView;
    }

    /** The server-message view: a text with the message given by setSvrMsgContent. */
    public View getSvrMsgView() {
        if (svrMsgView == null) {
            svrMsgView = plainText(svrMsgContent != null ? svrMsgContent : "加载失败，点击重试");
            addStateView(svrMsgView, v -> click(svrMsgClickListener, v));
        }
        return svrMsgView;
    }

    public void setSvrMsgContent(String content) {
        svrMsgContent = content;
        if (svrMsgView != null) {
            svrMsgView.setText(content);
        }
    }

    private View backBar() {
        if (backBar == null) {
            FrameLayout bar = new FrameLayout(getContext());
            ImageView back = new ImageView(getContext());
            back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            back.setPadding(pad, pad, pad, pad);
            back.setOnClickListener(v -> click(backListener, v));
            bar.addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
            backBar = bar;
            stateViews.add(bar);
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP));
            if (barUtils != null) {
                barUtils.apply(bar);
            }
        }
        return backBar;
    }

    private interface ViewMaker {
        View make();
    }

    private int layoutId(int forState, boolean noNet) {
        if (layoutFactory == null) {
            return 0;
        }
        switch (forState) {
            case STATE_LOADING:
                return layoutFactory.getLoadingLayoutId();
            case STATE_ERROR:
                return noNet ? layoutFactory.getNoNetLayoutId() : layoutFactory.getErrorLayoutId();
            case STATE_EMPTY:
                return layoutFactory.getEmptyLayoutId();
            default:
                return 0;
        }
    }

    private View inflateOr(int layoutId, ViewMaker fallback) {
        if (layoutId != 0) {
            return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        }
        return fallback.make();
    }

    private TextView plainText(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private void addStateView(View view, OnClickListener rootClick) {
        stateViews.add(view);
        if (rootClick != null) {
            view.setOnClickListener(rootClick);
        }
        for (int i = 0; i < idClickListeners.size(); i++) {
            bindIdListener(view, idClickListeners.keyAt(i), idClickListeners.valueAt(i));
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static void bindIdListener(View stateView, int id, OnClickListener listener) {
        View target = stateView.findViewById(id);
        if (target != null) {
            target.setOnClickListener(listener);
        }
    }

    private static void click(OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    // endregion

    // region listeners

    public void setErrorClickListener(OnClickListener listener) {
        errorClickListener = listener;
    }

    public void setEmptyClickListener(OnClickListener listener) {
        emptyClickListener = listener;
    }

    public void setSvrMsgClickListener(OnClickListener listener) {
        svrMsgClickListener = listener;
    }

    /** Shows the back button over the non-content states, calling the listener on a tap. */
    public void setBackListener(OnClickListener listener) {
        h(true, listener);
    }

    /** Whether the back button shows over the non-content states, and what a tap on it does. */
    public void h(boolean show, OnClickListener listener) {
        showBack = show;
        backListener = listener;
        applyState();
    }

    /**
     * The empty state's behaviour: with showBack the back button shows (calling the listener), and
     * with clickable a tap on the empty view calls the listener too.
     */
    public void i(boolean showBack, boolean clickable, OnClickListener listener) {
        if (clickable) {
            emptyClickListener = listener;
        }
        h(showBack, listener);
    }

    public void setEmptyClickConfig(boolean showBack, boolean clickable, OnClickListener listener) {
        i(showBack, clickable, listener);
    }

    /** A tap on the view with this id, in any state view, calls the listener. */
    public void j(int id, OnClickListener listener) {
        idClickListeners.put(id, listener);
        for (View view : stateViews) {
            bindIdListener(view, id, listener);
        }
    }

    // endregion
}
