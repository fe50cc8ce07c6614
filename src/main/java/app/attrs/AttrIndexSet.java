package app.attrs;

/**
 * Styleable indices a table supplies, one getter per attribute, each returning an int index. A
 * table with no constant for attr Y or lowercase_g returns 0 through AttrDefaults. A caller can't
 * tell that 0 apart by value from a constant that equals 0.
 */
public interface AttrIndexSet {

    /** Styleable index for attr A. */
    int getAttrA();

    /** Styleable index for attr B. */
    int getAttrB();

    /** Styleable index for attr C. */
    int getAttrC();

    /** Styleable index for attr D. */
    int getAttrD();

    /** Styleable index for attr E. */
    int getAttrE();

    /** Styleable index for attr F. */
    int getAttrF();

    /** Styleable index for attr G. */
    int getAttrG();

    /** Styleable index for attr I. */
    int getAttrI();

    /** Styleable index for attr K. */
    int getAttrK();

    /** Styleable index for attr L. */
    int getAttrL();

    /** Styleable index for attr M. */
    int getAttrM();

    /** Styleable index for attr N. */
    int getAttrN();

    /** Styleable index for attr O. */
    int getAttrO();

    /** Styleable index for attr Q. */
    int getAttrQ();

    /** Styleable index for attr R. */
    int getAttrR();

    /** Styleable index for attr S. */
    int getAttrS();

    /** Styleable index for attr T. */
    int getAttrT();

    /** Styleable index for attr U. */
    int getAttrU();

    /** Styleable index for attr W. */
    int getAttrW();

    /** Styleable index for attr Y. */
    int getAttrY();

    /** Styleable index for attr Z. */
    int getAttrZ();

    /** Styleable index for attr lowercase_a. */
    int getAttrLowerA();

    /** Styleable index for attr lowercase_b. */
    int getAttrLowerB();

    /** Styleable index for attr B0. */
    int getAttrB0();

    /** Styleable index for attr lowercase_c. */
    int getAttrLowerC();

    /** Styleable index for attr lowercase_e. */
    int getAttrLowerE();

    /** Styleable index for attr F0. */
    int getAttrF0();

    /** Styleable index for attr lowercase_g. */
    int getAttrLowerG();

    /** Styleable index for attr G0. */
    int getAttrG0();

    /** Styleable index for attr lowercase_h. */
    int getAttrLowerH();

    /** Styleable index for attr lowercase_i. */
    int getAttrLowerI();

    /** Styleable index for attr I0. */
    int getAttrI0();

    /** Styleable index for attr lowercase_k. */
    int getAttrLowerK();

    /** Styleable index for attr lowercase_l. */
    int getAttrLowerL();

    /** Styleable index for attr lowercase_m. */
    int getAttrLowerM();

    /** Styleable index for attr lowercase_n. */
    int getAttrLowerN();

    /** Styleable index for attr lowercase_o. */
    int getAttrLowerO();

    /** Styleable index for attr lowercase_p. */
    int getAttrLowerP();

    /** Styleable index for attr lowercase_q. */
    int getAttrLowerQ();

    /** Styleable index for attr lowercase_r. */
    int getAttrLowerR();

    /** Styleable index for attr lowercase_u. */
    int getAttrLowerU();

    /** Styleable index for attr lowercase_w. */
    int getAttrLowerW();

    /** Styleable index for attr lowercase_x. */
    int getAttrLowerX();

    /** Styleable index for attr lowercase_z. */
    int getAttrLowerZ();

    /**
     * Holds static helpers that tables share. It is abstract, so it is never instantiated. A class
     * nested in an interface is implicitly public and static.
     */
    abstract class AttrDefaults {

        /** Shared fallback for attr Y; always 0. */
        public static int defaultAttrY(AttrIndexSet i) {
            // The table argument is never read, so every implementation that delegates here gets
            // 0. Changing this value changes attr Y for CompactAttrTable, DefaultAttrTable,
            // ThemeAttrTable, ListAttrTable and GridAttrTable together.
            return 0;
        }

        /** Shared fallback for attr lowercase_g; always 0. */
        public static int defaultAttrLowerG(AttrIndexSet i) {
            // The argument is unused, so every delegating table gets 0 for lowercase_g, all
            // changing at once if this does.
            return 0;
        }
    }
}
