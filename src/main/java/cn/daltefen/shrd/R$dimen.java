/*
 * Eight public static int fields hold values from 0x7f0700a9 to 0x7f0700c3, each matching the hex
 * digits in its field name.
 */
package cn.daltefen.shrd;

public final class R$dimen {
    public static int dimen_7f0700a9 = 0x7f0700a9;
    public static int dimen_7f0700ac = 0x7f0700ac;
    public static int dimen_7f0700ad = 0x7f0700ad;
    public static int dimen_7f0700ae = 0x7f0700ae;
    public static int dimen_7f0700b0 = 0x7f0700b0;
    public static int dimen_7f0700b3 = 0x7f0700b3;
    public static int dimen_7f0700c1 = 0x7f0700c1;
    public static int dimen_7f0700c3 = 0x7f0700c3;
}
