/*
 * Gives one more fixed set of integers for the AttrIndexSet contract. Every getter but two returns
 * a field of the imported R.styleable. getAttrY and getAttrLowerG go through the AttrDefaults
 * helpers, which return 0. The class has no fields and no constructor body, so instances are
 * interchangeable and any call order gives the same results.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * Implements only AttrIndexSet, so it cannot stand in for a SizeAttrIndexSet or ExtraAttrIndex.
 */
public final class ListAttrTable implements AttrIndexSet {

    @Override
    public int getAttrA() {
        // Each getter returns its field directly, with no bounds check. The field names in this
        // class are all different, so each method reads its own constant.
        return R.styleable.Y4;
    }

    @Override
    public int getAttrB() {
        return R.styleable.Z4;
    }

    @Override
    public int getAttrC() {
        return R.styleable.z5;
    }

    @Override
    public int getAttrD() {
        return R.styleable.D5;
    }

    @Override
    public int getAttrE() {
        return R.styleable.u5;
    }

    @Override
    public int getAttrF() {
        return R.styleable.y5;
    }

    @Override
    public int getAttrG() {
        return R.styleable.v5;
    }

    @Override
    public int getAttrI() {
        return R.styleable.s5;
    }

    @Override
    public int getAttrK() {
        return R.styleable.i5;
    }

    @Override
    public int getAttrL() {
        return R.styleable.o5;
    }

    @Override
    public int getAttrM() {
        return R.styleable.U4;
    }

    @Override
    public int getAttrN() {
        return R.styleable.d5;
    }

    @Override
    public int getAttrO() {
        return R.styleable.c5;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.a5;
    }

    @Override
    public int getAttrR() {
        return R.styleable.b5;
    }

    @Override
    public int getAttrS() {
        return R.styleable.S4;
    }

    @Override
    public int getAttrT() {
        return R.styleable.C5;
    }

    @Override
    public int getAttrU() {
        return R.styleable.n5;
    }

    @Override
    public int getAttrW() {
        return R.styleable.f5;
    }

    @Override
    public int getAttrY() {
        // Passes this to AttrDefaults.defaultAttrY, which ignores the argument and returns 0. Attr
        // Y thus has no field in this table.
        return AttrDefaults.defaultAttrY(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.g5;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.W4;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.w5;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.k5;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.R4;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.p5;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.A5;
    }

    @Override
    public int getAttrLowerG() {
        // Handled the same way as attr Y: the shared helper returns 0 regardless of its argument.
        return AttrDefaults.defaultAttrLowerG(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.V4;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.j5;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.P4;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.T4;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.m5;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.x5;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.E5;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.B5;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.t5;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.e5;
    }

    @Override
    public int getAttrLowerQ() {
        // A wrong field name in any of these one-line returns still compiles, as long as the field
        // exists. Only the mapping itself records which constant belongs to which getter.
        return R.styleable.Q4;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.l5;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.X4;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.r5;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.q5;
    }

    @Override
    public int getAttrLowerZ() {
        // This is the last override. Any method added to AttrIndexSet must be implemented here,
        // because the class is final and concrete.
        return R.styleable.h5;
    }
}
