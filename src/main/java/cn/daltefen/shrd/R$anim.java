/*
 * Holds thirteen public static int fields, each set to the hex number its name ends with, all
 * beginning 0x7f01; since they are not final, callers read each field's current value rather than
 * a copy inlined when they were compiled.
 */
package cn.daltefen.shrd;

public final class R$anim {
    public static int anim_7f01000c = 0x7f01000c;
    public static int anim_7f01000d = 0x7f01000d;
    public static int anim_7f01000e = 0x7f01000e;
    public static int anim_7f01000f = 0x7f01000f;
    public static int anim_7f010010 = 0x7f010010;
    public static int anim_7f010011 = 0x7f010011;
    public static int anim_7f010012 = 0x7f010012;
    public static int anim_7f010013 = 0x7f010013;
    public static int anim_7f010016 = 0x7f010016;
    public static int anim_7f010017 = 0x7f010017;
    public static int anim_7f010034 = 0x7f010034;
    public static int anim_7f010044 = 0x7f010044;
    public static int anim_7f010045 = 0x7f010045;
}
