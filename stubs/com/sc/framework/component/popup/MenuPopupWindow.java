/*
 * Stand-in for MenuPopupWindow of com.sc.framework.component.popup (menupopupview), which no Maven
 * registry serves: the same menu popup as MenuPopup.
 */
package com.sc.framework.component.popup;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuPopupWindow extends MenuPopup {

    public MenuPopupWindow(Context context, int menuRes, MenuBuilder menu) {
        super(context, menuRes, menu);
    }
}
