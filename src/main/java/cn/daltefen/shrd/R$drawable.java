/*
 * Declares 124 public static int fields, each initialized to the hex number its name ends with,
 * and every value begins 0x7f08. Java forbids two fields with one name in a class, so the values
 * here are all distinct as well, and none matches a value in R$anim, R$array, R$color, R$dimen,
 * R$font or R$integer, whose second byte is 0x01, 0x03, 0x06, 0x07, 0x09 or 0x0b. The fields are
 * static but not final: their initializers run once, in textual order, when the class is first
 * initialized, and each later read loads the field's current value rather than a copy fixed into
 * the caller at compile time. No initializer reads another field, so reordering declarations
 * changes no value.
 */
package cn.daltefen.shrd;

public final class R$drawable {
    /**
     * Declarations are not sorted: two ascending runs alternate from here, one starting at
     * 0x7f08013e and the other at 0x7f0801c6 on the next line. As a worked number, 0x7f08013e is
     * 0x7f000000 (2130706432) plus 0x80000 (524288) plus 0x13e (318), or 2131231038 in decimal.
     */
    public static int drawable_7f08013e = 0x7f08013e;
    public static int drawable_7f0801c6 = 0x7f0801c6;
    public static int drawable_7f08013f = 0x7f08013f;
    public static int drawable_7f0801c7 = 0x7f0801c7;
    public static int drawable_7f08014b = 0x7f08014b;
    public static int drawable_7f0801c8 = 0x7f0801c8;
    public static int drawable_7f08015a = 0x7f08015a;
    public static int drawable_7f0801ca = 0x7f0801ca;
    public static int drawable_7f08015b = 0x7f08015b;
    public static int drawable_7f0801cb = 0x7f0801cb;
    public static int drawable_7f08015c = 0x7f08015c;
    public static int drawable_7f0801cc = 0x7f0801cc;
    public static int drawable_7f08015d = 0x7f08015d;
    public static int drawable_7f0801cd = 0x7f0801cd;
    public static int drawable_7f080161 = 0x7f080161;
    public static int drawable_7f0801ce = 0x7f0801ce;
    public static int drawable_7f080164 = 0x7f080164;
    public static int drawable_7f0801cf = 0x7f0801cf;
    public static int drawable_7f080171 = 0x7f080171;
    public static int drawable_7f0801d0 = 0x7f0801d0;
    public static int drawable_7f080179 = 0x7f080179;
    public static int drawable_7f0801d1 = 0x7f0801d1;
    public static int drawable_7f08017f = 0x7f08017f;
    public static int drawable_7f0801d2 = 0x7f0801d2;
    public static int drawable_7f080180 = 0x7f080180;
    public static int drawable_7f0801d3 = 0x7f0801d3;
    public static int drawable_7f080183 = 0x7f080183;
    public static int drawable_7f0801d4 = 0x7f0801d4;
    public static int drawable_7f080185 = 0x7f080185;
    public static int drawable_7f0801d5 = 0x7f0801d5;
    public static int drawable_7f080186 = 0x7f080186;
    /**
     * The second run jumps here from 0x7f0801d5 to 0x7f0801f8 and keeps climbing through the
     * 0x7f0802xx, 0x7f0803xx and 0x7f0804xx values, while the first run stays in 0x7f0801xx.
     */
    public static int drawable_7f0801f8 = 0x7f0801f8;
    public static int drawable_7f080189 = 0x7f080189;
    public static int drawable_7f080200 = 0x7f080200;
    public static int drawable_7f08018a = 0x7f08018a;
    public static int drawable_7f08020a = 0x7f08020a;
    public static int drawable_7f08018b = 0x7f08018b;
    public static int drawable_7f08020b = 0x7f08020b;
    public static int drawable_7f08018c = 0x7f08018c;
    public static int drawable_7f08020c = 0x7f08020c;
    public static int drawable_7f080193 = 0x7f080193;
    public static int drawable_7f08020d = 0x7f08020d;
    public static int drawable_7f080194 = 0x7f080194;
    public static int drawable_7f080226 = 0x7f080226;
    public static int drawable_7f080195 = 0x7f080195;
    public static int drawable_7f080227 = 0x7f080227;
    public static int drawable_7f080196 = 0x7f080196;
    public static int drawable_7f0802d9 = 0x7f0802d9;
    public static int drawable_7f080197 = 0x7f080197;
    public static int drawable_7f0802da = 0x7f0802da;
    public static int drawable_7f080198 = 0x7f080198;
    public static int drawable_7f080318 = 0x7f080318;
    /**
     * A third ascending run starts here at 0x7f080076, so from this point the declarations cycle
     * through three sequences: a low one through 0x7f0800xx into 0x7f0801xx, a middle one in
     * 0x7f0801xx, and a high one continuing upward from 0x7f080318.
     */
    public static int drawable_7f080076 = 0x7f080076;
    public static int drawable_7f080199 = 0x7f080199;
    public static int drawable_7f08031b = 0x7f08031b;
    public static int drawable_7f080078 = 0x7f080078;
    public static int drawable_7f08019b = 0x7f08019b;
    public static int drawable_7f080330 = 0x7f080330;
    public static int drawable_7f080080 = 0x7f080080;
    public static int drawable_7f08019c = 0x7f08019c;
    public static int drawable_7f080331 = 0x7f080331;
    public static int drawable_7f080088 = 0x7f080088;
    public static int drawable_7f08019d = 0x7f08019d;
    public static int drawable_7f080338 = 0x7f080338;
    public static int drawable_7f080089 = 0x7f080089;
    public static int drawable_7f08019e = 0x7f08019e;
    public static int drawable_7f080339 = 0x7f080339;
    public static int drawable_7f08008a = 0x7f08008a;
    public static int drawable_7f08019f = 0x7f08019f;
    public static int drawable_7f08033a = 0x7f08033a;
    public static int drawable_7f08008b = 0x7f08008b;
    public static int drawable_7f0801a0 = 0x7f0801a0;
    public static int drawable_7f080375 = 0x7f080375;
    public static int drawable_7f08008c = 0x7f08008c;
    public static int drawable_7f0801a1 = 0x7f0801a1;
    public static int drawable_7f080376 = 0x7f080376;
    public static int drawable_7f08008d = 0x7f08008d;
    public static int drawable_7f0801a2 = 0x7f0801a2;
    public static int drawable_7f08038b = 0x7f08038b;
    public static int drawable_7f08008f = 0x7f08008f;
    public static int drawable_7f0801a4 = 0x7f0801a4;
    public static int drawable_7f080396 = 0x7f080396;
    public static int drawable_7f080090 = 0x7f080090;
    public static int drawable_7f0801a5 = 0x7f0801a5;
    public static int drawable_7f0803a1 = 0x7f0803a1;
    public static int drawable_7f080093 = 0x7f080093;
    public static int drawable_7f0801b6 = 0x7f0801b6;
    public static int drawable_7f0803c5 = 0x7f0803c5;
    public static int drawable_7f080096 = 0x7f080096;
    public static int drawable_7f0801b7 = 0x7f0801b7;
    public static int drawable_7f0803c6 = 0x7f0803c6;
    public static int drawable_7f080098 = 0x7f080098;
    public static int drawable_7f0801b8 = 0x7f0801b8;
    public static int drawable_7f0803f8 = 0x7f0803f8;
    public static int drawable_7f0800b0 = 0x7f0800b0;
    public static int drawable_7f0801b9 = 0x7f0801b9;
    public static int drawable_7f0803f9 = 0x7f0803f9;
    public static int drawable_7f0800b1 = 0x7f0800b1;
    public static int drawable_7f0801ba = 0x7f0801ba;
    public static int drawable_7f08041b = 0x7f08041b;
    public static int drawable_7f0800b2 = 0x7f0800b2;
    public static int drawable_7f0801bb = 0x7f0801bb;
    public static int drawable_7f08041d = 0x7f08041d;
    public static int drawable_7f0800b9 = 0x7f0800b9;
    public static int drawable_7f0801bc = 0x7f0801bc;
    public static int drawable_7f080420 = 0x7f080420;
    public static int drawable_7f0800ba = 0x7f0800ba;
    public static int drawable_7f0801bd = 0x7f0801bd;
    public static int drawable_7f080436 = 0x7f080436;
    public static int drawable_7f080105 = 0x7f080105;
    public static int drawable_7f0801be = 0x7f0801be;
    public static int drawable_7f080439 = 0x7f080439;
    /**
     * The high run has ended at 0x7f080439, so from here only two runs alternate: the low one from
     * 0x7f080106 to 0x7f080128 and the middle one from 0x7f0801bf to 0x7f0801c4.
     */
    public static int drawable_7f080106 = 0x7f080106;
    public static int drawable_7f0801bf = 0x7f0801bf;
    public static int drawable_7f080124 = 0x7f080124;
    public static int drawable_7f0801c0 = 0x7f0801c0;
    public static int drawable_7f080125 = 0x7f080125;
    public static int drawable_7f0801c1 = 0x7f0801c1;
    public static int drawable_7f080126 = 0x7f080126;
    public static int drawable_7f0801c2 = 0x7f0801c2;
    public static int drawable_7f080127 = 0x7f080127;
    public static int drawable_7f0801c3 = 0x7f0801c3;
    public static int drawable_7f080128 = 0x7f080128;
    /**
     * Nothing in the code ties a field's name to its initializer or rejects a repeated value, so a
     * field added after this one keeps the pattern of names mirroring values, and with it the
     * distinct values, only if its hex suffix is written to match.
     */
    public static int drawable_7f0801c4 = 0x7f0801c4;
}
