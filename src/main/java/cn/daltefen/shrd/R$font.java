/*
 * Two public static int fields, 0x7f090000 and 0x7f090001, named after their values.
 */
package cn.daltefen.shrd;

public final class R$font {
    public static int font_7f090000 = 0x7f090000;
    public static int font_7f090001 = 0x7f090001;
}
