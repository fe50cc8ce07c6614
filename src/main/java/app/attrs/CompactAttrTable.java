/*
 * Gives one fixed set of integers for the AttrIndexSet contract. Each getter returns a field of
 * the imported R.styleable, except getAttrY and getAttrLowerG, which pass the call to the shared
 * AttrDefaults helpers and so return 0. The class has no fields, so its instances hold no state,
 * its getters can be called in any order, and every call gives the same value as the one before.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * Implements only AttrIndexSet, so it cannot be passed where a SizeAttrIndexSet or ExtraAttrIndex
 * is expected.
 */
public final class CompactAttrTable implements AttrIndexSet {

    @Override
    public int getAttrA() {
        // Each getter returns its field directly, with no lookup or check. No two getters in this
        // class name the same field, so swapping two return lines silently changes which constant
        // every caller reads.
        return R.styleable.f3;
    }

    @Override
    public int getAttrB() {
        return R.styleable.g3;
    }

    @Override
    public int getAttrC() {
        return R.styleable.G3;
    }

    @Override
    public int getAttrD() {
        return R.styleable.K3;
    }

    @Override
    public int getAttrE() {
        return R.styleable.B3;
    }

    @Override
    public int getAttrF() {
        return R.styleable.F3;
    }

    @Override
    public int getAttrG() {
        return R.styleable.C3;
    }

    @Override
    public int getAttrI() {
        return R.styleable.z3;
    }

    @Override
    public int getAttrK() {
        return R.styleable.p3;
    }

    @Override
    public int getAttrL() {
        return R.styleable.v3;
    }

    @Override
    public int getAttrM() {
        return R.styleable.b3;
    }

    @Override
    public int getAttrN() {
        return R.styleable.k3;
    }

    @Override
    public int getAttrO() {
        return R.styleable.j3;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.h3;
    }

    @Override
    public int getAttrR() {
        return R.styleable.i3;
    }

    @Override
    public int getAttrS() {
        return R.styleable.Z2;
    }

    @Override
    public int getAttrT() {
        return R.styleable.J3;
    }

    @Override
    public int getAttrU() {
        return R.styleable.u3;
    }

    @Override
    public int getAttrW() {
        return R.styleable.m3;
    }

    @Override
    public int getAttrY() {
        // Passes this to the shared helper, which ignores its argument and returns 0. This table
        // therefore has no constant of its own for attr Y.
        return AttrDefaults.defaultAttrY(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.n3;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.d3;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.D3;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.r3;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.Y2;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.w3;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.H3;
    }

    @Override
    public int getAttrLowerG() {
        // Follows the same pattern as getAttrY: AttrDefaults.defaultAttrLowerG returns 0 whichever
        // table is passed to it.
        return AttrDefaults.defaultAttrLowerG(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.c3;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.q3;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.W2;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.a3;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.t3;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.E3;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.L3;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.I3;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.A3;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.l3;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.X2;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.s3;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.e3;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.y3;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.x3;
    }

    @Override
    public int getAttrLowerZ() {
        // This is the last getter of the contract. The class is final and concrete, so any method
        // added to AttrIndexSet must get a matching override here before the class will compile.
        return R.styleable.o3;
    }
}
