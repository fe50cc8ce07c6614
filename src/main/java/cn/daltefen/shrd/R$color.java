/*
 * Thirty-two public static int fields, each initialized to the 0x7f06-prefixed number spelled out
 * at the end of its name, give other code named integers to read; because the fields are not
 * final, each read loads the value stored here at that moment, so an assignment anywhere changes
 * what later reads return.
 */
package cn.daltefen.shrd;

public final class R$color {
    public static int color_7f06006a = 0x7f06006a;
    public static int color_7f0600ae = 0x7f0600ae;
    public static int color_7f0600af = 0x7f0600af;
    public static int color_7f0602dc = 0x7f0602dc;
    public static int color_7f06031d = 0x7f06031d;
    public static int color_7f060337 = 0x7f060337;
    /**
     * The declarations are not in numeric order: the six above climb from 0x7f06006a to
     * 0x7f060337, and the list restarts here at 0x7f060000. Order only sets the sequence in which
     * the static initializers run, and since none reads another field, it changes no value.
     */
    public static int color_7f060000 = 0x7f060000;
    public static int color_7f060004 = 0x7f060004;
    public static int color_7f06000d = 0x7f06000d;
    public static int color_7f060015 = 0x7f060015;
    public static int color_7f06001e = 0x7f06001e;
    public static int color_7f06001f = 0x7f06001f;
    public static int color_7f060033 = 0x7f060033;
    public static int color_7f060034 = 0x7f060034;
    public static int color_7f060037 = 0x7f060037;
    public static int color_7f06003b = 0x7f06003b;
    public static int color_7f060043 = 0x7f060043;
    public static int color_7f060048 = 0x7f060048;
    public static int color_7f06004b = 0x7f06004b;
    public static int color_7f06004d = 0x7f06004d;
    public static int color_7f06004e = 0x7f06004e;
    public static int color_7f06004f = 0x7f06004f;
    public static int color_7f060051 = 0x7f060051;
    public static int color_7f060052 = 0x7f060052;
    public static int color_7f060054 = 0x7f060054;
    public static int color_7f060055 = 0x7f060055;
    public static int color_7f060057 = 0x7f060057;
    public static int color_7f06005e = 0x7f06005e;
    public static int color_7f06005f = 0x7f06005f;
    public static int color_7f060060 = 0x7f060060;
    public static int color_7f060062 = 0x7f060062;
    public static int color_7f060068 = 0x7f060068;
}
