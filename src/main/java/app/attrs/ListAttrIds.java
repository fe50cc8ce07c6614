/*
 * Serves callers of AttrIndexSet and of the size getters with index constants from the generated
 * R.styleable class. Most getters return one constant, but three compute theirs through static
 * helpers with this instance: getAttrY via AttrDefaults.defaultAttrA, getAttrLowerG via
 * defaultAttrB, and getSizeAttrV via SizeAttrDefaults.defaultSizeAttrA. No extra getters are
 * declared, and with no fields the getters can be called in any order.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * [AttrIndexSet] 与 [SizeAttrIndexSet] 的实现，将统一的 attr 索引映射到 R.styleable 中的 styleable 索引。
 */
public final class ListAttrIds implements AttrIndexSet, SizeAttrIndexSet {

    /**
     * Each constant must index the styleable array the caller passes when it obtains its
     * TypedArray. A constant from another array would return some other attribute's value.
     */
    @Override
    public int getAttrA() {
        return R.styleable.hb;
    }

    @Override
    public int getAttrB() {
        return R.styleable.ib;
    }

    @Override
    public int getAttrC() {
        return R.styleable.Tb;
    }

    @Override
    public int getAttrD() {
        return R.styleable.Xb;
    }

    @Override
    public int getAttrE() {
        return R.styleable.Db;
    }

    @Override
    public int getAttrF() {
        return R.styleable.Hb;
    }

    @Override
    public int getAttrG() {
        return R.styleable.Eb;
    }

    /**
     * getSizeAttrH fills the H letter that the attribute getters here skip. getSizeAttrJ,
     * getSizeAttrP, getSizeAttrV and getSizeAttrX fill J, P, V and X.
     */
    @Override
    public int getSizeAttrH() {
        return R.styleable.Mb;
    }

    @Override
    public int getAttrI() {
        return R.styleable.Bb;
    }

    @Override
    public int getAttrK() {
        return R.styleable.rb;
    }

    @Override
    public int getAttrL() {
        return R.styleable.xb;
    }

    @Override
    public int getAttrM() {
        return R.styleable.db;
    }

    @Override
    public int getAttrN() {
        return R.styleable.mb;
    }

    @Override
    public int getAttrO() {
        return R.styleable.lb;
    }

    @Override
    public int getSizeAttrP() {
        return R.styleable.Kb;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.jb;
    }

    @Override
    public int getAttrR() {
        return R.styleable.kb;
    }

    @Override
    public int getAttrS() {
        return R.styleable.bb;
    }

    @Override
    public int getAttrT() {
        return R.styleable.Wb;
    }

    @Override
    public int getAttrU() {
        return R.styleable.wb;
    }

    /**
     * The V size slot is not listed here because defaultSizeAttrA decides it from this instance.
     * ExtendedAttrIds returns a fixed constant for the same slot, so the two classes can give
     * different results for V.
     */
    @Override
    public int getSizeAttrV() {
        return SizeAttrIndexSet.SizeAttrDefaults.defaultSizeAttrA(this);
    }

    @Override
    public int getAttrW() {
        return R.styleable.ob;
    }

    @Override
    public int getSizeAttrX() {
        return R.styleable.Nb;
    }

    /**
     * The Y slot comes from AttrDefaults.defaultAttrA, so its value follows that helper rather
     * than any entry in this class.
     */
    @Override
    public int getAttrY() {
        return AttrIndexSet.AttrDefaults.defaultAttrA(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.pb;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.fb;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.Fb;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.tb;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.ab;
    }

    /**
     * getSizeAttrC0 is a slot apart from getAttrC and getAttrLowerC. The size getters are mixed in
     * with the attribute getters, but each keeps its own constant.
     */
    @Override
    public int getSizeAttrC0() {
        return R.styleable.Sb;
    }

    @Override
    public int getSizeAttrD() {
        return R.styleable.Rb;
    }

    @Override
    public int getSizeAttrD0() {
        return R.styleable.Ib;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.yb;
    }

    @Override
    public int getSizeAttrE0() {
        return R.styleable.Qb;
    }

    @Override
    public int getSizeAttrF() {
        return R.styleable.Ob;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.Ub;
    }

    /**
     * Lower-case g, like Y, is delegated, here to defaultAttrB.
     */
    @Override
    public int getAttrLowerG() {
        return AttrIndexSet.AttrDefaults.defaultAttrB(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.eb;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.sb;
    }

    @Override
    public int getSizeAttrH0() {
        return R.styleable.Pb;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.Ya;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.cb;
    }

    /**
     * getSizeAttrJ is a size slot. This class declares no getExtraAttrJ, which ExtendedAttrIds
     * provides alongside its own getSizeAttrJ.
     */
    @Override
    public int getSizeAttrJ() {
        return R.styleable.Jb;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.vb;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.Gb;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.Yb;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.Vb;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.Cb;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.nb;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.Za;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.ub;
    }

    /**
     * getSizeAttrT and getAttrT are separate slots that return different constants.
     */
    @Override
    public int getSizeAttrT() {
        return R.styleable.Lb;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.gb;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.Ab;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.zb;
    }

    @Override
    public int getAttrLowerZ() {
        return R.styleable.qb;
    }
}
