/*
 * Supplies the index constants from the generated R.styleable class that code reading this kind of
 * styled attributes needs, one per AttrIndexSet getter. Most getters return a constant directly,
 * while getAttrY and getAttrLowerG take their value from the AttrIndexSet.AttrDefaults helpers.
 * With no fields and no side effects, one instance can be reused and its getters called in any
 * order.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * [AttrIndexSet] 的实现，将统一的 attr 索引映射到 R.styleable 中的 styleable 索引。
 */
public final class ButtonAttrIds implements AttrIndexSet {

    /**
     * Each returned value is an index into a styleable array, not an attribute resource id, so it
     * is meant for a TypedArray lookup. Passing it where a resource id is expected would read the
     * wrong thing.
     */
    @Override
    public int getAttrA() {
        return R.styleable.I8;
    }

    @Override
    public int getAttrB() {
        return R.styleable.J8;
    }

    @Override
    public int getAttrC() {
        return R.styleable.j9;
    }

    @Override
    public int getAttrD() {
        return R.styleable.n9;
    }

    @Override
    public int getAttrE() {
        return R.styleable.e9;
    }

    @Override
    public int getAttrF() {
        return R.styleable.i9;
    }

    @Override
    public int getAttrG() {
        return R.styleable.f9;
    }

    @Override
    public int getAttrI() {
        return R.styleable.c9;
    }

    @Override
    public int getAttrK() {
        return R.styleable.S8;
    }

    @Override
    public int getAttrL() {
        return R.styleable.Y8;
    }

    @Override
    public int getAttrM() {
        return R.styleable.E8;
    }

    /**
     * getAttrN and getAttrLowerN are distinct slots that return different constants, so swapping
     * the two getters would make callers read another attribute without any error.
     */
    @Override
    public int getAttrN() {
        return R.styleable.N8;
    }

    @Override
    public int getAttrO() {
        return R.styleable.M8;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.K8;
    }

    @Override
    public int getAttrR() {
        return R.styleable.L8;
    }

    @Override
    public int getAttrS() {
        return R.styleable.C8;
    }

    @Override
    public int getAttrT() {
        return R.styleable.m9;
    }

    @Override
    public int getAttrU() {
        return R.styleable.X8;
    }

    @Override
    public int getAttrW() {
        return R.styleable.P8;
    }

    /**
     * Default A is not a fixed entry. This instance goes to
     * AttrIndexSet.AttrDefaults.defaultAttrY, and that default decides the index returned.
     */
    @Override
    public int getAttrY() {
        return AttrIndexSet.AttrDefaults.defaultAttrY(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.Q8;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.G8;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.g9;
    }

    /**
     * getAttrB0 stands apart from getAttrB and getAttrLowerB and must keep its own constant.
     */
    @Override
    public int getAttrB0() {
        return R.styleable.U8;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.B8;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.Z8;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.k9;
    }

    /**
     * Default B goes through defaultAttrLowerG in the same way. This class implements only
     * AttrIndexSet, so no size or extra getters are available from it.
     */
    @Override
    public int getAttrLowerG() {
        return AttrIndexSet.AttrDefaults.defaultAttrLowerG(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.F8;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.T8;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.z8;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.D8;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.W8;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.h9;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.o9;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.l9;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.d9;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.O8;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.A8;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.V8;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.H8;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.b9;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.a9;
    }

    /**
     * The final slot returns a fixed constant like most others here. Only the two defaulted slots
     * above depend on code outside this class.
     */
    @Override
    public int getAttrLowerZ() {
        return R.styleable.R8;
    }
}
