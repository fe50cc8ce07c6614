/*
 * Stand-in for MobLink's MobLinkActivity (com.mob.moblink), which no Maven registry serves. The
 * app only names its class; here it is a plain Activity with nothing of its own.
 */
package com.mob.moblink;

import android.app.Activity;

public class MobLinkActivity extends Activity {
}
