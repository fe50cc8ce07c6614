/*
 * Stand-in for Umeng one-tap login's UMAbstractPnsViewDelegate (com.umeng.umverify.view), which no
 * Maven registry serves: sets up the app's own views on the login page. The page is never shown by
 * this stand-in, so onViewCreated is not called and there is no view to find.
 */
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
