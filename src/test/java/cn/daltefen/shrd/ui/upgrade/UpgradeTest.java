/*
 * Takes an update offered in the welcome data through the whole path: the dialog on the splash,
 * the download request, a completed download and the installer intent. The download is played out
 * by hand: the test writes the file at the request's destination, marks the request successful and
 * sends the completion broadcast. After that, the app is expected to open the APK through its
 * FileProvider.
 */
package cn.daltefen.shrd.ui.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import storage.AppPrefs;

/** An update offered by the start data: the dialog at the start, the APK downloaded from the stand-in and opened in the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private final Screens screens = new Screens();

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void anOfferedUpdateIsDownloadedAndInstalled() throws IOException {
        // Only this test's start data offers the update (the data file's "appUpdate").
        StandInBackend.startWith(data -> data.getAsJsonObject("welcome").add("androidVersion", data.get("appUpdate")));
        // The privacy agreement is set beforehand so that the splash loads the welcome data that
        // carries the update.
        AppPrefs.setAgreePrivacyPolicyGuide(true);
        FragmentActivity splash = screens.start(SplashActivity.class, null);
        // The dialog is added after the welcome answer arrives, so the test waits until the
        // fragment manager holds it.
        StandInBackend.await(() -> Screens.find(splash.getSupportFragmentManager(), UpgradeAppFragment.class) != null);
        View dialog = Screens.find(splash.getSupportFragmentManager(), UpgradeAppFragment.class).requireView();
        assertTrue(Screens.shows(dialog, "发现新版本 1.1.0"));
        dialog.findViewById(R.id.m_btn_download_apk).performClick();

        // The system's download manager fetches the request's address into its destination and
        // tells the app that the download is done.
        ShadowDownloadManager system = shadowOf((DownloadManager) splash.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download request must come from the single button tap.
        assertEquals(1, system.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(system.getRequest(0));
        assertTrue(request.getUri().toString().startsWith(StandInBackend.start().baseUrl()));
        File apk = new File(request.getDestination().getPath());
        // The APK body is fetched from the request's own address, so the file matches what the app
        // asked for.
        Files.write(apk.toPath(), StandInLogin.get(request.getUri().toString()));
        // The status is set before the broadcast, because the app reacts to the broadcast for that
        // download id.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        Screens.idle();

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The installer is expected to get the package-archive type and a content URI that
        // FileProvider builds for the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(FileProvider.getUriForFile(splash, "cn.daltefen.shrd.fileProvider", apk), install.getData());
    }
}
