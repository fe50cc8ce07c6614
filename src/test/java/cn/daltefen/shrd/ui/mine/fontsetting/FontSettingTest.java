/*
 * Opens FontSettingActivity on top of the main screen and taps R.id.mg. It then checks both the
 * font path stored by App and that a TextView on the main screen, already open, now uses the
 * typeface for that path.
 */
package cn.daltefen.shrd.ui.mine.fontsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ScreenRunner;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import io.github.inflationx.calligraphy3.TypefaceUtils;

/** The app font setting (FontSettingActivity, no caller): the chosen font is kept and applied to the open screens. */
@RunWith(RobolectricTestRunner.class)
public class FontSettingTest {
    private final Screens screens = new Screens();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        // The font is held by App rather than by the test instance, so it is put back to this path
        // after each test.
        App.setAppFont("fonts/FZBIAOYSK.TTF");
        screens.close();
    }

    @Test
    public void theSystemFontIsKeptAndAppliedToTheOpenScreens() {
        MainActivity main = screens.startApp();
        FontSettingActivity setting = screens.start(FontSettingActivity.class, null);
        setting.findViewById(R.id.mg).performClick();
        // The tap on R.id.mg must store this exact asset path.
        assertEquals("fonts/SYSTEM.TTF", App.getAppFont());
        TextView shown = ScreenRunner.first(main.getWindow().getDecorView(), TextView.class);
        // assertSame compares identity, so this holds only if load returns the same Typeface
        // object for the path that the open screen was given.
        assertSame(TypefaceUtils.load(main.getAssets(), "fonts/SYSTEM.TTF"), shown.getTypeface());
    }
}
