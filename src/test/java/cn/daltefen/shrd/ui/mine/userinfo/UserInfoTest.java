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
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.font.NavHelper;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.Screens;
import cn.daltefen.shrd.network.StandInBackend;
import cn.daltefen.shrd.network.StandInLogin;
import cn.daltefen.shrd.ui.mine.userinfo.change.ChangeCommonFragmentAbstract;

/** The profile screen (route /ui/mine/UserInfoActivity): the user shown; the name edit is refused to an uncertified user. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private final Screens screens = new Screens();

    @Before
    public void backend() {
        StandInBackend.start();
    }

    @After
    public void close() {
        screens.close();
    }

    private FragmentActivity open(String mobile, String name) {
        StandInLogin.logIn(mobile);
        screens.startApp();
        NavHelper.INSTANCE.openUserInfo();
        FragmentActivity info = (FragmentActivity) screens.next();
        TextView shown = info.findViewById(R.id.aj);
        StandInBackend.await(() -> name.equals(shown.getText().toString()));
        // Past the fast-click window of an earlier test's taps (the clock starts anew each test).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return info;
    }

    @Test
    public void anUncertifiedUserMayNotEditTheName() {
        FragmentActivity info = open("13800000003", "王芳");
        info.findViewById(R.id.Zi).performClick();
        Screens.idle();
        assertEquals(null, Screens.find(info.getSupportFragmentManager(), ChangeCommonFragmentAbstract.class));
        assertEquals(info.getString(R.string.l), ShadowToast.getTextOfLatestToast());
    }
}
