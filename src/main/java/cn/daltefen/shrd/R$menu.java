/*
 * Holds two public static int fields with fixed values; neither is final, so both can be
 * reassigned.
 */
package cn.daltefen.shrd;

public final class R$menu {
    public static int menu_7f0d0005 = 2131558405;
    public static int menu_7f0d0006 = 2131558406;
}
