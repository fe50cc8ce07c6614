/*
 * Checks the feedback page reached from the Mine tab in four cases: sending text with a picked
 * picture, taking a photo with the picker while an album is open, playing a picked video through a
 * network loss and a read error, and the send control's state on empty text. Before each test the
 * backend is started, and every test opens the page through open(), which first logs a fixed user
 * in. Picker and camera results are answered by hand through Robolectric's ShadowActivity: the
 * test catches the started intent and replies to it. What the page sent is then read back from the
 * backend's recorded feedback and its file store.
 */
package cn.daltefen.shrd.ui.mine.setting.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.TextureView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;
import cn.daltefen.shrd.lib.mediapicker.ui.ImagePickerActivity;
import cn.daltefen.shrd.lib.mediapicker.ui.adapter.ImageAdapter;
import cn.daltefen.shrd.lib.video.PaperVideoViewPreview;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;

/** Feedback (Mine page, 意见反馈): text and a picked picture, uploaded through OSS, sent to inter/feedBack. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own Screens and
     * nothing in it is shared.
     */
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
     * Logs the user in before the app starts, so the Mine page opens signed in. It then taps
     * opinion_feedback and returns the screen that opens.
     */
    private FragmentActivity open() {
        StandInLogin.logIn("13800000002");
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView()
                .findViewById(R.id.opinion_feedback).performClick();
        FragmentActivity feedback = (FragmentActivity) screens.next();
        // Past the fast-click window of the taps before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return feedback;
    }

    @Test
    public void sendsTextAndAPictureUploadedThroughOss() throws IOException {
        FragmentActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.l4)).setText("夜间模式下字太暗");
        // The permission is granted first, because the test then expects the J1 tap to have
        // started an activity for result.
        shadowOf(feedback.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        feedback.findViewById(R.id.J1).performClick();
        Screens.idle();
        // The picker answers with the picked pictures, as its screen does.
        ShadowActivity screen = shadowOf(feedback);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        File picked = new File(feedback.getCacheDir(), "shot.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 60×40 PNG is written into the cache so the page has a readable file to upload.
        // Its bytes stay in png for the final byte-for-byte check.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(png.toByteArray());
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(picked.getPath()));
        // The result carries the picked list under KEY_IMAGE_PICKER_DATA, answering the very
        // intent the page started.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("KEY_IMAGE_PICKER_DATA", items));
        // Advances the main looper by a second so the returned picture is handled before Db is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        feedback.findViewById(R.id.Db).performClick();
        Screens.idle();
        // On mobile data (the test device's network) the page asks first; the user sends anyway.
        ShadowDialog.getLatestDialog().findViewById(R.id.Ob).performClick();
        // Sending ends with the page finishing, so waiting on isFinishing covers both the upload
        // and the request.
        StandInBackend.await(() -> feedback.isFinishing());
        // The backend's recorded feedbacks are parsed with Gson as a JSON array, and exactly one
        // entry is expected.
        JsonArray sent = JsonParser.parseString(StandInBackend.start().feedbacks()).getAsJsonArray();
        assertEquals(1, sent.size());
        JsonObject kept = sent.get(0).getAsJsonObject();
        assertEquals("夜间模式下字太暗", kept.get("feedbackContent").getAsString());
        JsonObject file = kept.getAsJsonArray("ossFile").get(0).getAsJsonObject();
        assertEquals("1", file.get("ossFileType").getAsString());
        // The file entry must carry type "1" and a url whose download returns exactly the PNG
        // bytes written above, so the picture went up unchanged.
        assertArrayEquals(png.toByteArray(), StandInLogin.get(file.get("url").getAsString()));
    }

    /**
     * The page's picker: with an album other than "all" open, a photo taken with 拍摄 is first in
     * that album's grid and is the picture selected.
     */
    @Test
    public void aPhotoTakenWhileAnAlbumIsOpenIsFirstInItsGridAndSelected() throws IOException {
        FragmentActivity feedback = open();
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ContentResolver media = feedback.getContentResolver();
        // Pictures/ and DCIM/ each get one picture. The folder list is later awaited at three
        // entries, the third being the "all" album.
        picture(media, "Pictures/", "shot.png");
        picture(media, "DCIM/", "older.png");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE with the package manager so that a
        // capture intent resolves to something.
        shadowOf(feedback.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // ClickUtils keeps the tap's time (by view id) across tests, while the clock restarts with
        // each test: this tap goes well past the other tests' taps on it.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        feedback.findViewById(R.id.J1).performClick();
        Screens.idle();
        // Unlike the first test, which only answers the picker's intent, this one starts the
        // picker for real with that intent through screens.start.
        Activity picker = screens.start(ImagePickerActivity.class, shadowOf(feedback).getNextStartedActivityForResult().intent);
        RecyclerView folders = picker.findViewById(R.id.D4);
        ScreenRunner.await(() -> folders.getAdapter().getItemCount() == 3);
        // t4 opens the folder list. DCIM is then tapped in it once it appears, and the title u4
        // must come to read DCIM.
        picker.findViewById(R.id.t4).performClick();
        ScreenRunner.tap(ScreenRunner.awaitValue(() -> ScreenRunner.withText(folders, "DCIM")));
        ScreenRunner.await(() -> "DCIM".contentEquals(((TextView) picker.findViewById(R.id.u4)).getText()));

        picker.findViewById(R.id.v4).performClick();
        Screens.idle();
        Intent take = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The capture intent's EXTRA_OUTPUT is the media store Uri set up for the photo. The test
        // writes PNG bytes there, as a camera app would.
        Uri photo = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = media.openOutputStream(photo)) {
            out.write(png());
        }
        // RESULT_OK with no data matches how a capture given EXTRA_OUTPUT answers: the image is
        // already at that Uri.
        shadowOf(picker).receiveResult(take, Activity.RESULT_OK, null);
        Screens.idle();
        ImageAdapter grid = (ImageAdapter) ((RecyclerView) picker.findViewById(R.id.C4)).getAdapter();
        // The album's own picture and the photo, which is the one selected.
        assertEquals(2, grid.getItemCount());
        assertEquals(1, grid.getSelectedItems().size());
        // The DATA column of the photo's row gives its file path, which must equal the path of the
        // one selected item.
        try (Cursor taken = media.query(photo, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(taken.moveToFirst());
            assertEquals(taken.getString(0), grid.getSelectedItems().get(0).getPath());
        }
    }

    /** A picture in the media store under this folder, written as a device's gallery has it. */
    private static void picture(ContentResolver media, String folder, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        // RELATIVE_PATH files the row under the folder, and the Uri that insert returns is opened
        // to write real PNG bytes behind the row.
        try (OutputStream out = media.openOutputStream(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
            out.write(png());
        }
    }

    /**
     * Encodes a blank 60×40 ARGB bitmap as lossless PNG, returning a new array on every call.
     */
    private static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void aPickedVideoPlaysInThePreviewWithoutNetworkAndRetriesAfterAnError() throws IOException, InterruptedException {
        FragmentActivity feedback = open();
        File clip = new File(feedback.getCacheDir(), "clip.mp4");
        byte[] media = StandInLogin.get(StandInBackend.start().baseUrl() + "media/video-2004.mp4");
        // The clip is downloaded from the backend's media path and written into the cache, so
        // playback reads a local file.
        Files.write(clip.toPath(), media);
        shadowOf(feedback.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        feedback.findViewById(R.id.L1).performClick();
        Screens.idle();
        ShadowActivity screen = shadowOf(feedback);
        ArrayList<VideoItem> items = new ArrayList<>();
        items.add(new VideoItem(Uri.fromFile(clip), clip.getPath(), "clip.mp4", 200_000, 1280, 720));
        // The video list is answered under KEY_VIDEO_PICKER_DATA, this time to the intent the L1
        // tap started.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("KEY_VIDEO_PICKER_DATA", items));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A tap on the video plays it in the preview.
        RecyclerView videos = feedback.findViewById(R.id.yj);
        // leak_media_image in the first item is what gets tapped. The player is then found as the
        // first PaperVideoViewPreview under m9.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.leak_media_image).performClick();
        PaperVideoViewPreview player = ScreenRunner.first(feedback.findViewById(R.id.m9), PaperVideoViewPreview.class);
        showSurface(player);
        ScreenRunner.await(player::isStart);

        // A lost network (after the app has seen it up) leaves the local video playing; the app
        // tells the player 100 ms after the loss.
        ConnectivityManager connectivity = (ConnectivityManager) feedback.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved here so it can be put back after the loss has been checked.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        feedback.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle();
        // Clearing the active network and broadcasting again makes the loss. App.isNetConnected
        // turning false shows the app received it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        feedback.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ScreenRunner.await(() -> !App.isNetConnected());
        // Half a second of real time plus a second on the looper goes well past the 100 ms delay,
        // so isStart is read after the player has been told.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isStart());
        // Restores the saved network before the read-error part.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // Played again when it can't be read, it shows the error; the overlay's retry plays it once
        // it can.
        clip.delete();
        player.start();
        showSurface(player);
        ScreenRunner.await(player::isErrorState);
        Files.write(clip.toPath(), media);
        // With the file written back, the player library's v view is tapped to retry, and after a
        // fresh surface the player must start again.
        player.findViewById(com.bratetia.player.R.id.v).performClick();
        showSurface(player);
        ScreenRunner.await(player::isStart);
    }

    /** The display's part, which Robolectric doesn't draw: the player's new texture gets its surface. */
    private static void showSurface(PaperVideoViewPreview player) {
        // Waits for isPrepare before looking up the TextureView in the video container. Its
        // listener is then called directly with a new SurfaceTexture sized 640×360.
        ScreenRunner.await(player::isPrepare);
        ScreenRunner.first(player.getVideoContainer(), TextureView.class)
                .getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
    }

    @Test
    public void anEmptyFeedbackCannotBeSent() {
        FragmentActivity feedback = open();
        EditText text = feedback.findViewById(R.id.l4);
        text.setText("x");
        assertTrue(feedback.findViewById(R.id.Db).isClickable());
        text.setText("");
        // Clickability follows the text in both directions: "x" makes Db clickable and clearing
        // the text makes it not.
        assertFalse(feedback.findViewById(R.id.Db).isClickable());
    }
}
