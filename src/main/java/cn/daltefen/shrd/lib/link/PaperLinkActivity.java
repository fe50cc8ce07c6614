/*
 * Activity that receives MobLink scene data through the SceneRestorable callback, converts it to
 * LinkData and hands it to LaunchSwitcher before finishing after one second. onNewIntent stores
 * the new intent and passes it to MobLink, so a reused instance resolves the new link. onPause
 * also schedules a finish, so leaving the screen closes it.
 */
package cn.daltefen.shrd.lib.link;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import app.launch.LaunchSwitcher;

import app.rx.RxHelper;

import util.PreviewMode;

public class PaperLinkActivity extends Activity implements SceneRestorable {

    private static final String TAG = "PaperLinkActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate, " + getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent on the next line returns the new intent rather
        // than the one the activity started with.
        setIntent(intent);
        MobLink.updateNewIntent(getIntent(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the activity one second after it leaves the foreground, whether or not a scene
        // arrived.
        finishSelf(1);
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        // A null scene skips routing, but the activity still finishes.
        if (scene != null) {
            Log.d(TAG, "onReturnSceneData");
            LinkHelper.LinkData linkData = new LinkHelper.LinkData(scene);
            if (PreviewMode.INSTANCE.isPreview()) {
                System.out.println("linkData = " + linkData);
            }
            LaunchSwitcher.getInstance().switchByLink(linkData);
        }
        finishSelf(1);
    }

    private void finishSelf(int delaySeconds) {
        // Uses finish rather than finishAndRemoveTask, so unlike LinkTransferActivity the task is
        // left in place.
        RxHelper.delaySeconds(delaySeconds, PaperLinkActivity.this::finish);
    }
}
