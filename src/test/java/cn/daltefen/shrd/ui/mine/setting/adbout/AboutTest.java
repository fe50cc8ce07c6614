package cn.daltefen.shrd.ui.mine.setting.adbout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appinfo.AppInfo;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment;

/** The about page, from the Mine page: the version and the about text. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final Screens screens = new Screens();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void showsTheVersionAndTheAboutText() {
        MainActivity main = screens.startApp();
        screens.openMineTab(main);
        Screens.find(main.getSupportFragmentManager(), MineFragment.class).requireView()
                .findViewById(R.id.aboutThepaper).performClick();
        Activity about = screens.next();
        TextView intro = about.findViewById(R.id.b);
        StandInBackend.await(() -> intro.getText().toString().contains("本应用提供人大新闻"));
        // The version line as the page formats it (its hidden string R.string.i reads as its own name).
        assertEquals(about.getString(R.string.i, AppInfo.getVersionName()), ((TextView) about.findViewById(R.id.oj)).getText().toString());
    }
}
