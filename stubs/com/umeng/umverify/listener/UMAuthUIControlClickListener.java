/*
 * Stand-in for Umeng one-tap login's UMAuthUIControlClickListener (com.umeng.umverify.listener),
 * which no Maven registry serves: taps on the login page's controls.
 */
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
