/*
 * Opens StandsForQRCodeActivity through NavRouter and checks what it shows for a logged-in deputy
 * and for a request with no session, using data from the StandInBackend server. For the deputy,
 * name, title and the home button are read straight after opening, while the QR image is awaited;
 * the meeting button leads to MeetingSignActivity, whose list is laid out by hand before a row is
 * read. Without a session the QR request fails, and the page shows the reload button and a toast.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine;

import static cn.daltefen.shrd.network.StandInBackend.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.route.NavRouter;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.network.StartedScreens;
import user.session.UserSession;

/** The deputy's QR code page, opened through its route (NavRouter.openStandsForQRCode). */
@RunWith(RobolectricTestRunner.class)
public class StandsForQRCodeTest {
    private final StartedScreens screens = new StartedScreens();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
        UserSession.logout();
    }

    @Test
    public void showsTheDeputyAndTheirQrCode() {
        StandInLogin.logIn("13800000004");
        NavRouter.INSTANCE.openStandsForQRCode();
        StandsForQRCodeActivity page = screens.next(StandsForQRCodeActivity.class);
        assertEquals("张建国", ((TextView) page.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("全国人大代表", ((TextView) page.findViewById(R.id.tv_rendadaibaio)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_home).getVisibility());
        ImageView qrCode = page.findViewById(R.id.qr_code);
        await(() -> qrCode.getDrawable() != null);
        // The reload button stays hidden once the code image has loaded.
        assertEquals(View.GONE, page.findViewById(R.id.btn_reload_qr).getVisibility());
    }

    @Test
    public void theMeetingSignInEntryListsTheDeputysSignIns() {
        StandInLogin.logIn("13800000004");
        NavRouter.INSTANCE.openStandsForQRCode();
        screens.next(StandsForQRCodeActivity.class).findViewById(R.id.btn_meeting).performClick();
        RecyclerView list = screens.next(MeetingSignActivity.class).findViewById(R.id.hf);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Measuring and laying the list out at 1080×1920 creates the view holders; without a
        // layout pass findViewHolderForAdapterPosition(0) could return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View record = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第一次全体会议", ((TextView) record.findViewById(R.id.name)).getText().toString());
        assertEquals("签到成功", ((TextView) record.findViewById(R.id.state)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount()); // not the home sign-ins
    }

    @Test
    public void aRefusedQrCodeOffersToReloadIt() {
        NavRouter.INSTANCE.openStandsForQRCode();
        StandsForQRCodeActivity page = screens.next(StandsForQRCodeActivity.class);
        View reload = page.findViewById(R.id.btn_reload_qr);
        // Waits both for the reload button to become visible and for some toast text to appear.
        await(() -> reload.getVisibility() == View.VISIBLE && ShadowToast.getTextOfLatestToast() != null);
        // Not a deputy: no name and no home sign-in entry.
        assertEquals("", ((TextView) page.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btn_home).getVisibility());
    }
}
