/*
 * Starts the guide screen directly and checks that it has three pages and has stored guide version
 * 8 in the "paper.prop" preferences. Its button then asks for the main screen and finishes the
 * guide. The StartedScreens field closes what was started once the test ends.
 */
package cn.daltefen.shrd.ui.splash.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.network.StartedScreens;
import cn.daltefen.shrd.ui.main.MainActivity;

/** The guide screen, started by its class (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private final StartedScreens screens = new StartedScreens();

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void showsItsPagesThenTheMainScreenAndKeepsTheGuideVersion() {
        Context app = RuntimeEnvironment.getApplication();
        GuideActivity guide = screens.start(GuideActivity.class, new Intent(app, GuideActivity.class));
        ViewPager pages = guide.findViewById(R.id.C5);
        assertEquals(3, pages.getAdapter().getCount());
        // The version is read with a default of 0, so a value of 8 shows that the guide itself
        // wrote it while starting.
        assertEquals(8, app.getSharedPreferences("paper.prop", Context.MODE_PRIVATE).getInt("guide_version_key", 0));

        guide.findViewById(R.id.y5).performClick();
        // nextIntent gives the activity the tap asked for, which must be the main screen.
        Intent next = StartedScreens.nextIntent();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
