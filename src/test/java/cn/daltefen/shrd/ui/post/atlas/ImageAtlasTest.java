package cn.daltefen.shrd.ui.post.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.network.StandInBackend;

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
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRouteOpensTheAtlasWithItsImagesAndCaptions() {
        ArrayMap<String, Object> card = new ArrayMap<>();
        card.put("key_cont_id", 2008L);
        NavHelper.INSTANCE.switchToDetailPage(7, card);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageAtlasActivity.class.getName(), open.getComponent().getClassName());
        controller = Robolectric.buildActivity(ImageAtlasActivity.class, open).setup();
        ImageAtlasActivity atlas = controller.get();

        ViewPager pager = atlas.findViewById(R.id.Ij);
        StandInBackend.await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        TextView caption = atlas.findViewById(R.id.N6);
        assertTrue(caption.getText().toString(), caption.getText().toString().endsWith("大会堂外景"));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(caption.getText().toString(), caption.getText().toString().endsWith("万人大礼堂"));
    }
}
