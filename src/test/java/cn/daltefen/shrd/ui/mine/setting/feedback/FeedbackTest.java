package cn.daltefen.shrd.ui.mine.setting.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.widget.EditText;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;
import cn.daltefen.shrd.lib.video.PaperVideoViewPreview;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;

/** Feedback (Mine page, 意见反馈): text and a picked picture, uploaded through OSS, sent to inter/feedBack. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final Screens screens = new Screens();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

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
        shadowOf(feedback.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        feedback.findViewById(R.id.J1).performClick();
        Screens.idle();
        // The picker answers with the picked pictures, as its screen does.
        ShadowActivity screen = shadowOf(feedback);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        File picked = new File(feedback.getCacheDir(), "shot.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(png.toByteArray());
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(picked.getPath()));
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("KEY_IMAGE_PICKER_DATA", items));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        feedback.findViewById(R.id.Db).performClick();
        Screens.idle();
        // On mobile data (the test device's network) the page asks first; the user sends anyway.
        ShadowDialog.getLatestDialog().findViewById(R.id.Ob).performClick();
        StandInBackend.await(() -> feedback.isFinishing());
        JsonArray sent = JsonParser.parseString(StandInBackend.start().feedbacks()).getAsJsonArray();
        assertEquals(1, sent.size());
        JsonObject kept = sent.get(0).getAsJsonObject();
        assertEquals("夜间模式下字太暗", kept.get("feedbackContent").getAsString());
        JsonObject file = kept.getAsJsonArray("ossFile").get(0).getAsJsonObject();
        assertEquals("1", file.get("ossFileType").getAsString());
        assertArrayEquals(png.toByteArray(), StandInLogin.get(file.get("url").getAsString()));
    }

    @Test
    public void aPickedVideoPlaysInThePreviewWithoutNetworkAndRetriesAfterAnError() throws IOException, InterruptedException {
        FragmentActivity feedback = open();
        File clip = new File(feedback.getCacheDir(), "clip.mp4");
        byte[] media = StandInLogin.get(StandInBackend.start().baseUrl() + "media/video-2004.mp4");
        Files.write(clip.toPath(), media);
        shadowOf(feedback.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        feedback.findViewById(R.id.L1).performClick();
        Screens.idle();
        ShadowActivity screen = shadowOf(feedback);
        ArrayList<VideoItem> items = new ArrayList<>();
        items.add(new VideoItem(Uri.fromFile(clip), clip.getPath(), "clip.mp4", 200_000, 1280, 720));
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("KEY_VIDEO_PICKER_DATA", items));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A tap on the video plays it in the preview.
        RecyclerView videos = feedback.findViewById(R.id.yj);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.leak_media_image).performClick();
        PaperVideoViewPreview player = ScreenRunner.first(feedback.findViewById(R.id.m9), PaperVideoViewPreview.class);
        showSurface(player);
        ScreenRunner.await(player::isStart);

        // A lost network (after the app has seen it up) leaves the local video playing; the app
        // tells the player 100 ms after the loss.
        ConnectivityManager connectivity = (ConnectivityManager) feedback.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        feedback.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        feedback.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ScreenRunner.await(() -> !App.isNetConnected());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isStart());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // Played again when it can't be read, it shows the error; the overlay's retry plays it once
        // it can.
        clip.delete();
        player.start();
        showSurface(player);
        ScreenRunner.await(player::isErrorState);
        Files.write(clip.toPath(), media);
        player.findViewById(com.bratetia.player.R.id.v).performClick();
        showSurface(player);
        ScreenRunner.await(player::isStart);
    }

    /** The display's part, which Robolectric doesn't draw: the player's new texture gets its surface. */
    private static void showSurface(PaperVideoViewPreview player) {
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
        assertFalse(feedback.findViewById(R.id.Db).isClickable());
    }
}
