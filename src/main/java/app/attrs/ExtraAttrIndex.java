package app.attrs;

/**
 * Implemented by FullAttrTable, which maps every one of these getters to its own styleable
 * constant.
 */
public interface ExtraAttrIndex {

    /** Styleable index for extra attr j. */
    int getExtraAttrJ();

    /** Styleable index for extra attr a0. */
    int getExtraAttrA0();

    /** Styleable index for extra attr j0. */
    int getExtraAttrJ0();

    /** Styleable index for extra attr s. */
    int getExtraAttrS();

    /** Styleable index for extra attr v. */
    int getExtraAttrV();

    /** Styleable index for extra attr y. */
    int getExtraAttrY();
}
