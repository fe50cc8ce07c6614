/*
 * Each test starts a fresh StandInBackend, logs in user 13800000004, opens a scan screen through
 * NavRouter and hands its onScanResultCallback a QR Result built from plain text. A known news
 * code must start NewsNormActivity with its content id and finish the scan. An unknown code must
 * raise a toast and leave the screen open. The meeting scan loads the meeting title, refuses
 * another meeting's code with a toast and shows one sign-in record for its own code. Teardown
 * closes the screens, logs out and stops the backend.
 */
package cn.daltefen.shrd.ui.zxing;

import static cn.daltefen.shrd.network.StandInBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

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
import cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity;
import user.session.UserSession;

/**
 * The scan screens, opened through their routes. No camera is here: a decoded code's text is
 * handed to the screen's own result callback, as the scanner would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private final StartedScreens screens = new StartedScreens();

    @Before
    public void logIn() {
        StandInBackend.start();
        StandInLogin.logIn("13800000004");
    }

    @After
    public void close() {
        screens.close();
        UserSession.logout();
        StandInBackend.stop();// the scan's sign-in is kept: the next test starts from the data file
    }

    /**
     * Carries only the text and the QR format; the raw bytes and result points are null.
     */
    private static Result decoded(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void aScannedCodeOpensThePageTheServerNames() {
        NavRouter.INSTANCE.openScan();
        ScanActivity scan = screens.next(ScanActivity.class);
        // The callback's true return is asserted for a code the server knows.
        assertTrue(scan.onScanResultCallback(decoded("NEWS-2001")));
        Intent next = StartedScreens.nextIntent();
        assertEquals(NewsNormActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(2001L, next.getLongExtra("key_cont_id", 0));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void anUnknownCodeIsRefusedAndTheScreenStays() {
        NavRouter.INSTANCE.openScan();
        ScanActivity scan = screens.next(ScanActivity.class);
        scan.onScanResultCallback(decoded("NOT-A-CODE"));
        // Waits for any toast at all; its text is not checked.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(!scan.isFinishing());
    }

    @Test
    public void aMeetingsSignInCodeSignsTheDeputyIn() {
        NavRouter.INSTANCE.openWorkScan(501);
        WorkScanActivity scan = screens.next(WorkScanActivity.class);
        TextView title = scan.findViewById(R.id.tv_work_title);
        await(() -> "第二次全体会议".contentEquals(title.getText()));
        RecyclerView records = scan.findViewById(R.id.recycler_view);
        // No sign-in records exist before any code is scanned.
        assertEquals(0, records.getAdapter().getItemCount());

        // Another meeting's code is refused; this meeting's code signs in and the records show it.
        scan.onScanResultCallback(decoded("MEETING-999"));
        // The refusal's toast is awaited first, so the unchanged count is checked after the answer
        // arrived.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, records.getAdapter().getItemCount());
        scan.onScanResultCallback(decoded("MEETING-501"));
        // One record appears once the matching code's sign-in is answered.
        await(() -> records.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.tv_recent_records).getVisibility());
    }
}
