/*
 * Shows each pay dialog in a bare AppCompatActivity with a PayInfo in its arguments, and watches
 * what its buttons post through EventBus. Confirming must post a PayInfoHolder with the same
 * PayInfo and leave the dialog shown. Cancelling must post a PayCancelEvent and dismiss it. The
 * test itself subscribes, and each event lands in posted.
 */
package cn.daltefen.shrd.ui.base.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.pay.PayInfoHolder;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.PayInfo;
import payevent.PayCancelEvent;

/**
 * The Alipay and WeChat pay dialogs (nothing in the app shows them; shown here as their callers
 * would: with the PayInfo under "key_pay_money"). No billing service is here: confirming only
 * hands the PayInfo on (PayInfoHolder), and nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayStateDialogTest {
    private ActivityController<AppCompatActivity> host;
    /**
     * The last event received by either subscriber; null until one arrives, since JUnit makes a
     * new instance for each test.
     */
    private Object posted;

    @Subscribe
    public void onEvent(PayCancelEvent event) {
        posted = event;
    }

    @Subscribe
    public void onEvent(PayInfoHolder event) {
        posted = event;
    }

    @Before
    public void start() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Registered per test and unregistered in close, so no other test's posts reach this
        // instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        host.pause().stop().destroy();
    }

    private CompatPayStateFragment show(CompatPayStateFragment dialog, String money) {
        PayInfo payInfo = new PayInfo();
        payInfo.setMoney(money);
        Bundle args = new Bundle();
        args.putParcelable("key_pay_money", payInfo);
        // Arguments are set before show, while the fragment is not yet added.
        dialog.setArguments(args);
        dialog.show(host.get().getSupportFragmentManager(), "pay");
        // Runs the show transaction so requireView and the buttons exist.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmingHandsThePayInfoOnAndKeepsTheDialog() {
        CompatPayStateFragment dialog = show(new ALiPayStateFragment(), "9.90");
        assertTrue(dialog.requireView().findViewById(R.id.Ai).isShown());
        // No idle before checking posted: EventBus delivers to a default-mode subscriber on the
        // posting thread, during the click.
        dialog.confirmButton.performClick();
        assertSame(dialog.payInfo, ((PayInfoHolder) posted).payInfo);
        assertTrue(dialog.isAdded());
    }

    @Test
    public void cancellingPostsTheCancelAndCloses() {
        CompatPayStateFragment dialog = show(new WeChatPayStateFragment(), "1.00");
        assertNull(posted);
        dialog.cancelButton.performClick();
        // Lets the dismissal's transaction run before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PayCancelEvent.class, posted.getClass());
        assertTrue(!dialog.isAdded());
    }
}
