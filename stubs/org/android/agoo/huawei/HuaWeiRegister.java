/*
 * Stand-in for Umeng push's Huawei channel (org.android.agoo.huawei.HuaWeiRegister), which no Maven
 * registry serves. No vendor push service is behind it: register does nothing.
 */
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Context context) {
    }
}
