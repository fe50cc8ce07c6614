/*
 * Gives one set of integers for both AttrIndexSet and SizeAttrIndexSet, with the getters of both
 * interfaces mixed in one suffix-ordered list. Most getters return a field of the imported
 * R.styleable. getAttrY, getAttrLowerG and getSizeAttrV pass the call to static helpers nested in
 * their interfaces, and each of those returns 0. Having no fields, the class keeps no state, and
 * its getters can be called in any order.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * Implements two of the three attribute interfaces. It has no ExtraAttrIndex getters, so it cannot
 * be passed where that type is required.
 */
public final class ThemeAttrTable implements AttrIndexSet, SizeAttrIndexSet {

    @Override
    public int getAttrA() {
        // Each getter returns its field unchanged. No two getters here name the same field.
        return R.styleable.W3;
    }

    @Override
    public int getAttrB() {
        return R.styleable.X3;
    }

    @Override
    public int getAttrC() {
        return R.styleable.I4;
    }

    @Override
    public int getAttrD() {
        return R.styleable.M4;
    }

    @Override
    public int getAttrE() {
        return R.styleable.s4;
    }

    @Override
    public int getAttrF() {
        return R.styleable.w4;
    }

    @Override
    public int getAttrG() {
        return R.styleable.t4;
    }

    @Override
    public int getSizeAttrH() {
        // This getter comes from SizeAttrIndexSet. @Override makes the compiler confirm that one
        // of the implemented interfaces declares it.
        return R.styleable.B4;
    }

    @Override
    public int getAttrI() {
        return R.styleable.q4;
    }

    @Override
    public int getAttrK() {
        return R.styleable.g4;
    }

    @Override
    public int getAttrL() {
        return R.styleable.m4;
    }

    @Override
    public int getAttrM() {
        return R.styleable.S3;
    }

    @Override
    public int getAttrN() {
        return R.styleable.b4;
    }

    @Override
    public int getAttrO() {
        return R.styleable.a4;
    }

    @Override
    public int getSizeAttrP() {
        return R.styleable.z4;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.Y3;
    }

    @Override
    public int getAttrR() {
        return R.styleable.Z3;
    }

    @Override
    public int getAttrS() {
        return R.styleable.Q3;
    }

    @Override
    public int getAttrT() {
        return R.styleable.L4;
    }

    @Override
    public int getAttrU() {
        return R.styleable.l4;
    }

    @Override
    public int getSizeAttrV() {
        // SizeAttrDefaults.defaultSizeAttrV returns 0 for any table passed to it. It is the only
        // size getter in this class without a field.
        return SizeAttrDefaults.defaultSizeAttrV(this);
    }

    @Override
    public int getAttrW() {
        return R.styleable.d4;
    }

    @Override
    public int getSizeAttrX() {
        return R.styleable.C4;
    }

    @Override
    public int getAttrY() {
        // The shared AttrDefaults helper returns 0 and never reads this, so attr Y has no field
        // here.
        return AttrDefaults.defaultAttrY(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.e4;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.U3;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.u4;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.i4;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.P3;
    }

    @Override
    public int getSizeAttrC0() {
        return R.styleable.H4;
    }

    @Override
    public int getSizeAttrD() {
        return R.styleable.G4;
    }

    @Override
    public int getSizeAttrD0() {
        return R.styleable.x4;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.n4;
    }

    @Override
    public int getSizeAttrE0() {
        return R.styleable.F4;
    }

    @Override
    public int getSizeAttrF() {
        return R.styleable.D4;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.J4;
    }

    @Override
    public int getAttrLowerG() {
        // Attr lowercase_g follows the same route as attr Y and also comes out as 0.
        return AttrDefaults.defaultAttrLowerG(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.T3;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.h4;
    }

    @Override
    public int getSizeAttrH0() {
        return R.styleable.E4;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.N3;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.R3;
    }

    @Override
    public int getSizeAttrJ() {
        return R.styleable.y4;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.k4;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.v4;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.N4;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.K4;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.r4;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.c4;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.O3;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.j4;
    }

    @Override
    public int getSizeAttrT() {
        // This closes the twelve SizeAttrIndexSet getters. Each must stay overridden here while
        // the class implements that interface.
        return R.styleable.A4;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.V3;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.p4;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.o4;
    }

    @Override
    public int getAttrLowerZ() {
        // This is the last AttrIndexSet getter. Adding a method to either interface breaks
        // compilation of this final class until a matching override is written.
        return R.styleable.f4;
    }
}
