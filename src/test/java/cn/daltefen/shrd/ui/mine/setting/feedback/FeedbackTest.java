package cn.daltefen.shrd.ui.mine.setting.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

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
import java.time.Duration;
import java.util.ArrayList;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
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
    public void anEmptyFeedbackCannotBeSent() {
        FragmentActivity feedback = open();
        EditText text = feedback.findViewById(R.id.l4);
        text.setText("x");
        assertTrue(feedback.findViewById(R.id.Db).isClickable());
        text.setText("");
        assertFalse(feedback.findViewById(R.id.Db).isClickable());
    }
}
