/*
 * Gives one fixed set of integers for the AttrIndexSet contract. Each getter returns a field of
 * the imported R.styleable, except getAttrY and getAttrLowerG, which pass the call to the
 * AttrDefaults helpers and so return 0. With no fields and no setup, an instance keeps no state,
 * and repeated calls return the same numbers in any order.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * Implements AttrIndexSet only, so it offers no size or extra getters.
 */
public final class GridAttrTable implements AttrIndexSet {

    @Override
    public int getAttrA() {
        // Each getter returns the named field with no computation or validation. No two getters in
        // this class name the same field.
        return R.styleable.P5;
    }

    @Override
    public int getAttrB() {
        return R.styleable.Q5;
    }

    @Override
    public int getAttrC() {
        return R.styleable.q6;
    }

    @Override
    public int getAttrD() {
        return R.styleable.u6;
    }

    @Override
    public int getAttrE() {
        return R.styleable.l6;
    }

    @Override
    public int getAttrF() {
        return R.styleable.p6;
    }

    @Override
    public int getAttrG() {
        return R.styleable.m6;
    }

    @Override
    public int getAttrI() {
        return R.styleable.j6;
    }

    @Override
    public int getAttrK() {
        return R.styleable.Z5;
    }

    @Override
    public int getAttrL() {
        return R.styleable.f6;
    }

    @Override
    public int getAttrM() {
        return R.styleable.L5;
    }

    @Override
    public int getAttrN() {
        return R.styleable.U5;
    }

    @Override
    public int getAttrO() {
        return R.styleable.T5;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.R5;
    }

    @Override
    public int getAttrR() {
        return R.styleable.S5;
    }

    @Override
    public int getAttrS() {
        return R.styleable.J5;
    }

    @Override
    public int getAttrT() {
        return R.styleable.t6;
    }

    @Override
    public int getAttrU() {
        return R.styleable.e6;
    }

    @Override
    public int getAttrW() {
        return R.styleable.W5;
    }

    @Override
    public int getAttrY() {
        // The this argument is passed but never read, because defaultAttrY returns 0
        // unconditionally. Attr Y is therefore 0 for this table.
        return AttrDefaults.defaultAttrY(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.X5;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.N5;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.n6;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.b6;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.I5;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.g6;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.r6;
    }

    @Override
    public int getAttrLowerG() {
        // Same as getAttrY: the shared helper gives 0, so attr lowercase_g is not mapped to a
        // field here.
        return AttrDefaults.defaultAttrLowerG(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.M5;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.a6;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.G5;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.K5;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.d6;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.o6;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.v6;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.s6;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.k6;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.V5;
    }

    @Override
    public int getAttrLowerQ() {
        // Each getter maps exactly one interface method to one field, so changing a mapping
        // affects only callers of that single method.
        return R.styleable.H5;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.c6;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.O5;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.i6;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.h6;
    }

    @Override
    public int getAttrLowerZ() {
        // This is the final override. Because the class is final and concrete, any new
        // AttrIndexSet method must be implemented here or the class will not compile.
        return R.styleable.Y5;
    }
}
