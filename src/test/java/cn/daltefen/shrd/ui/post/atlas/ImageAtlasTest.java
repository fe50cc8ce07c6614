/*
 * Robolectric tests for the image-atlas screen, opened the way NavHelper.switchToDetailPage does
 * for forward type 7 and content 2008. openAtlas catches the intent the route starts, builds the
 * activity from it with a controller kept in a field, and waits until the pager has an adapter.
 * The first test checks the page count and that the caption follows the pager. The second grants
 * storage permission, taps R.id.mh, and reads the MediaStore to compare the saved image's folder
 * and bytes with those the backend serves. close() destroys the screen if it is still alive and
 * then drains the main looper.
 */
package cn.daltefen.shrd.ui.post.atlas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;

/** The image-atlas article, opened through its route (forward type 7), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageAtlasTest {
    private ActivityController<ImageAtlasActivity> controller;

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        // The null check covers a test that failed before openAtlas built a controller;
        // isDestroyed prevents destroying the activity a second time.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Runs any messages the teardown posted so they do not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRouteOpensTheAtlasWithItsImagesAndCaptions() {
        ImageAtlasActivity atlas = openAtlas();
        ViewPager pager = atlas.findViewById(R.id.Ij);
        assertEquals(3, pager.getAdapter().getCount());
        TextView caption = atlas.findViewById(R.id.N6);
        assertTrue(caption.getText().toString(), caption.getText().toString().endsWith("大会堂外景"));
        pager.setCurrentItem(1);
        // The caption update after a page change is posted, so 500 ms of fake time is run before
        // the caption is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(caption.getText().toString(), caption.getText().toString().endsWith("万人大礼堂"));
    }

    @Test
    public void theSaveButtonPutsTheShownImageIntoThePictures() throws Exception {
        ImageAtlasActivity atlas = openAtlas();
        ViewPager pager = atlas.findViewById(R.id.Ij);
        pager.setCurrentItem(1);
        // Lets the page change settle so the save acts on page index 1, which the test expects to
        // be stored as atlas-2008-2.png.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        atlas.findViewById(R.id.mh).performClick();
        // Saving finishes asynchronously; the test waits for the toast with text R.string.A0
        // before querying the media store.
        StandInBackend.await(() -> ShadowToast.showedToast(atlas.getString(R.string.A0)));
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor saved = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] {"atlas-2008-2.png"}, null)) {
            // The query filters by display name and returns the id and relative path; moveToFirst
            // is false, and the test fails, if no row matched.
            assertTrue(saved.moveToFirst());
            assertTrue(saved.getString(1), saved.getString(1).startsWith("Pictures/shrd"));
            Uri entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0));
            try (InputStream bytes = media.openInputStream(entry)) {
                // The expected bytes are fetched straight from the server, with baseUrl taken from
                // start() because the result in backend() is not kept.
                assertArrayEquals(StandInLogin.get(StandInBackend.start().baseUrl() + "images/atlas-2008-2.png"),
                        bytes.readAllBytes());
            }
        }
    }

    /** Opens content 2008 as a forward-type-7 card does (its route), once its images are in. */
    private ImageAtlasActivity openAtlas() {
        ArrayMap<String, Object> card = new ArrayMap<>();
        card.put("key_cont_id", 2008L);
        NavHelper.INSTANCE.switchToDetailPage(7, card);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageAtlasActivity.class.getName(), open.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views exist for
        // findViewById.
        controller = Robolectric.buildActivity(ImageAtlasActivity.class, open).setup();
        ImageAtlasActivity atlas = controller.get();
        ViewPager pager = atlas.findViewById(R.id.Ij);
        // The test treats the pager's adapter being set as the sign that the content has loaded.
        StandInBackend.await(() -> pager.getAdapter() != null);
        return atlas;
    }
}
