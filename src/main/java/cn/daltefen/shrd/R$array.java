/*
 * Nine public static int fields hold values beginning 0x7f03 that repeat the hex digits in their
 * names; being non-final, any code can reassign them at runtime.
 */
package cn.daltefen.shrd;

public final class R$array {
    public static int array_7f030000 = 0x7f030000;
    public static int array_7f030001 = 0x7f030001;
    public static int array_7f030002 = 0x7f030002;
    public static int array_7f030003 = 0x7f030003;
    public static int array_7f030004 = 0x7f030004;
    public static int array_7f030005 = 0x7f030005;
    public static int array_7f030007 = 0x7f030007;
    public static int array_7f03002a = 0x7f03002a;
    public static int array_7f03002b = 0x7f03002b;
}
