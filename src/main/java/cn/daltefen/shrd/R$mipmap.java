/*
 * Holds one public static int field, not final, set from a hexadecimal literal.
 */
package cn.daltefen.shrd;

public final class R$mipmap {
    public static int mipmap_7f0e0000 = 0x7f0e0000;
}
