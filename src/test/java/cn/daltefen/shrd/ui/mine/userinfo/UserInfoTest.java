/*
 * Checks the profile screen through open(), which logs a chosen user in, starts the app, navigates
 * to the screen and waits until the aj view shows that user's expected name. The name tests open
 * the editor fragment from the Zi view and drive its inputView2 and confirmButton directly. The
 * avatar part catches each started intent: it answers the album pick with a written JPEG, and the
 * crop with a second JPEG at uCrop's output Uri. It then follows the upload through UserSession
 * and the backend's stored user. The static opened counter pushes the clock further for every
 * screen opened across the tests.
 */
package cn.daltefen.shrd.ui.mine.userinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.dialog.upload.UploadImageDialog;
import cn.daltefen.shrd.ui.mine.userinfo.change.ChangeCommonFragmentAbstract;
import user.session.UserSession;

/**
 * The profile screen (route /ui/mine/UserInfoActivity): the name edited (kept by the stand-in and
 * shown again), the avatar picked, cropped, uploaded to the object storage and sent as the new
 * picture; an empty name is refused, and so is the name edit to an uncertified user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    /** Profile screens opened by the tests so far. */
    private static int opened;
    private final Screens screens = new Screens();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

    /**
     * mobile picks which user is logged in, and name is what that user's profile is expected to
     * show. The method returns only once aj shows it.
     */
    private FragmentActivity open(String mobile, String name) {
        StandInLogin.logIn(mobile);
        screens.startApp();
        NavHelper.INSTANCE.openUserInfo();
        FragmentActivity info = (FragmentActivity) screens.next();
        TextView shown = info.findViewById(R.id.aj);
        StandInBackend.await(() -> name.equals(shown.getText().toString()));
        // Past the taps of the earlier tests, which ClickUtils keeps while each test's clock starts anew.
        ShadowSystemClock.advanceBy(Duration.ofDays(++opened));
        return info;
    }

    @Test
    public void anUncertifiedUserMayNotEditTheName() {
        FragmentActivity info = open("13800000003", "王芳");
        info.findViewById(R.id.Zi).performClick();
        Screens.idle();
        // No editor fragment is found, and the toast with string l is shown instead.
        assertEquals(null, Screens.find(info.getSupportFragmentManager(), ChangeCommonFragmentAbstract.class));
        assertTrue(ShadowToast.showedToast(info.getString(R.string.l)));
    }

    @Test
    public void editsTheNameAndTheAvatar() throws IOException {
        FragmentActivity info = open("13800000001", "人大新闻编辑部");
        info.findViewById(R.id.Zi).performClick();
        Screens.idle();
        ChangeCommonFragmentAbstract editor = Screens.find(info.getSupportFragmentManager(), ChangeCommonFragmentAbstract.class);
        editor.inputView2.setText("人大新闻中心");
        // The text is set on the fragment's field and confirmed. The name must then appear on the
        // screen, the editor must be removed, and the server user's sname must hold the new text.
        editor.confirmButton.performClick();
        TextView shown = info.findViewById(R.id.aj);
        StandInBackend.await(() -> "人大新闻中心".equals(shown.getText().toString()));
        assertFalse(editor.isAdded());
        assertEquals("人大新闻中心", StandInLogin.serverUser().get("sname").getAsString());

        // The avatar: picked from the album, then cropped by uCrop's screen, which writes the
        // cropped image to the output it was given and answers with it.
        info.findViewById(R.id.Pi).performClick();
        Screens.idle();
        UploadImageDialog upload = Screens.find(info.getSupportFragmentManager(), UploadImageDialog.class);
        upload.requireView().findViewById(R.id.upload_pick_album).performClick();
        ShadowActivity screen = shadowOf(info);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        File picked = new File(info.getCacheDir(), "album.jpg");
        Files.write(picked.toPath(), jpeg(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // The album pick is answered with a file Uri pointing to a 300×200 JPEG in the cache.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screens.idle();
        // Handling the pick starts a second activity, the crop, whose intent carries the output
        // Uri under UCrop.EXTRA_OUTPUT_URI.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] cropped = jpeg(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // A square 200×200 JPEG is written at that path, and the same Uri is returned in the
        // crop's result.
        Files.write(new File(output.getPath()).toPath(), cropped);
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The wait ends once the user's pic ends with /image/ followed by the output file's name,
        // so the upload was stored under that file.
        StandInBackend.await(() -> UserSession.getCurrentUser().getPic().endsWith("/image/" + new File(output.getPath()).getName()));
        String pic = UserSession.getCurrentUser().getPic();
        assertEquals(pic, StandInLogin.serverUser().get("pic").getAsString());
        // Downloading the address must return exactly the cropped bytes, not the 300×200 original.
        assertArrayEquals(cropped, StandInLogin.get(pic));
    }

    @Test
    public void anEmptyNameIsRefused() {
        FragmentActivity info = open("13800000001", "人大新闻编辑部");
        info.findViewById(R.id.Zi).performClick();
        Screens.idle();
        ChangeCommonFragmentAbstract editor = Screens.find(info.getSupportFragmentManager(), ChangeCommonFragmentAbstract.class);
        // Empty, the name can't be confirmed; blanks are sent trimmed, and the shown name stays.
        editor.inputView2.setText("");
        // With empty text the confirm button is disabled.
        assertFalse(editor.confirmButton.isEnabled());
        editor.inputView2.setText("   ");
        editor.confirmButton.performClick();
        // Three spaces can be confirmed, so the test waits only for the editor's removal, then
        // checks that the old name is still shown.
        StandInBackend.await(() -> !editor.isAdded());
        assertEquals("人大新闻编辑部", ((TextView) info.findViewById(R.id.aj)).getText().toString());
    }

    /**
     * Encodes at JPEG quality 90. The picked and cropped bitmaps differ in size, so their bytes
     * differ, and the final check can tell the crop from the original.
     */
    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }
}
