/*
 * One public static int field holds 0x7f0b0005, its name repeating that value.
 */
package cn.daltefen.shrd;

public final class R$integer {
    public static int integer_7f0b0005 = 0x7f0b0005;
}
