/*
 * Stand-in for MobTech's MobApplication (com.mob), which no Maven registry serves: the Application
 * base class that the app extends. Here it is a plain Application; no Mob SDK starts with it.
 */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
