/*
 * Gives one set of integers for two contracts at once, AttrIndexSet and SizeAttrIndexSet, with
 * getters of both kinds mixed in one list. Most getters return a field of the imported
 * R.styleable. getAttrY, getAttrLowerG and getSizeAttrV instead pass the call to the static
 * default helpers nested in their interfaces, and each of those returns 0. The class has no
 * fields, so it holds no state and needs no order of calls.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * Implements both interfaces, so one instance can be handed to code that asks for either type. It
 * does not implement ExtraAttrIndex.
 */
public final class DefaultAttrTable implements AttrIndexSet, SizeAttrIndexSet {

    @Override
    public int getAttrA() {
        // Each getter returns its field as is, with no range check. No two getters here name the
        // same field, so each contract method reads its own constant.
        return R.styleable.S0;
    }

    @Override
    public int getAttrB() {
        return R.styleable.T0;
    }

    @Override
    public int getAttrC() {
        return R.styleable.E1;
    }

    @Override
    public int getAttrD() {
        return R.styleable.I1;
    }

    @Override
    public int getAttrE() {
        return R.styleable.o1;
    }

    @Override
    public int getAttrF() {
        return R.styleable.s1;
    }

    @Override
    public int getAttrG() {
        return R.styleable.p1;
    }

    @Override
    public int getSizeAttrH() {
        return R.styleable.x1;
    }

    @Override
    public int getAttrI() {
        return R.styleable.m1;
    }

    @Override
    public int getAttrK() {
        return R.styleable.c1;
    }

    @Override
    public int getAttrL() {
        return R.styleable.i1;
    }

    @Override
    public int getAttrM() {
        return R.styleable.O0;
    }

    @Override
    public int getAttrN() {
        return R.styleable.X0;
    }

    @Override
    public int getAttrO() {
        return R.styleable.W0;
    }

    @Override
    public int getSizeAttrP() {
        return R.styleable.v1;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.U0;
    }

    @Override
    public int getAttrR() {
        return R.styleable.V0;
    }

    @Override
    public int getAttrS() {
        return R.styleable.M0;
    }

    @Override
    public int getAttrT() {
        return R.styleable.H1;
    }

    @Override
    public int getAttrU() {
        return R.styleable.h1;
    }

    @Override
    public int getSizeAttrV() {
        // SizeAttrDefaults.defaultSizeAttrV ignores the table passed to it and returns 0. This is
        // the only size getter in this class that returns no field.
        return SizeAttrDefaults.defaultSizeAttrV(this);
    }

    @Override
    public int getAttrW() {
        return R.styleable.Z0;
    }

    @Override
    public int getSizeAttrX() {
        return R.styleable.y1;
    }

    @Override
    public int getAttrY() {
        // Uses the shared AttrDefaults helper, which returns 0 for any argument, so attr Y has no
        // field here.
        return AttrDefaults.defaultAttrY(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.a1;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.Q0;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.q1;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.e1;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.L0;
    }

    @Override
    public int getSizeAttrC0() {
        return R.styleable.D1;
    }

    @Override
    public int getSizeAttrD() {
        return R.styleable.C1;
    }

    @Override
    public int getSizeAttrD0() {
        return R.styleable.t1;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.j1;
    }

    @Override
    public int getSizeAttrE0() {
        return R.styleable.B1;
    }

    @Override
    public int getSizeAttrF() {
        return R.styleable.z1;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.F1;
    }

    @Override
    public int getAttrLowerG() {
        // Attr lowercase_g is handled like attr Y: the helper returns 0 and the this argument is
        // not read.
        return AttrDefaults.defaultAttrLowerG(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.P0;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.d1;
    }

    @Override
    public int getSizeAttrH0() {
        return R.styleable.A1;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.J0;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.N0;
    }

    @Override
    public int getSizeAttrJ() {
        return R.styleable.u1;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.g1;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.r1;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.J1;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.G1;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.n1;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.Y0;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.K0;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.f1;
    }

    @Override
    public int getSizeAttrT() {
        // This is the last SizeAttrIndexSet getter. Twelve size getters are declared there, and
        // every one must be overridden here because the class is concrete.
        return R.styleable.w1;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.R0;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.l1;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.k1;
    }

    @Override
    public int getAttrLowerZ() {
        // Closes the AttrIndexSet getters. A method added to either interface makes this final
        // class fail to compile until a matching override is written.
        return R.styleable.b1;
    }
}
