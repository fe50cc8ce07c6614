package app.attrs;

/**
 * Size-related styleable indices, implemented by DefaultAttrTable, FullAttrTable and
 * ThemeAttrTable.
 */
public interface SizeAttrIndexSet {

    /** Styleable index for size attr H. */
    int getSizeAttrH();

    /** Styleable index for size attr P. */
    int getSizeAttrP();

    /** Styleable index for size attr V. */
    int getSizeAttrV();

    /** Styleable index for size attr X. */
    int getSizeAttrX();

    /** Styleable index for size attr C0. */
    int getSizeAttrC0();

    /** Styleable index for size attr D. */
    int getSizeAttrD();

    /** Styleable index for size attr D0. */
    int getSizeAttrD0();

    /** Styleable index for size attr E0. */
    int getSizeAttrE0();

    /** Styleable index for size attr F. */
    int getSizeAttrF();

    /** Styleable index for size attr H0. */
    int getSizeAttrH0();

    /** Styleable index for size attr J. */
    int getSizeAttrJ();

    /** Styleable index for size attr T. */
    int getSizeAttrT();

    abstract class SizeAttrDefaults {

        /** Shared fallback for size attr V; always 0. */
        public static int defaultSizeAttrV(SizeAttrIndexSet i) {
            // The argument is unused. Both DefaultAttrTable and ThemeAttrTable get 0 for size attr
            // V from here.
            return 0;
        }
    }
}
