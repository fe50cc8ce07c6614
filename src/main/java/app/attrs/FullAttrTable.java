/*
 * Gives one set of integers for all three contracts: AttrIndexSet, SizeAttrIndexSet and
 * ExtraAttrIndex. Every getter here returns a field of the imported R.styleable. None passes the
 * call to the default helpers, including getAttrY, getAttrLowerG and getSizeAttrV, which the other
 * tables in this package route to helpers that return 0. The class has no fields, so calls share
 * no state and need no order.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * The only table here that implements ExtraAttrIndex, so it is the one to pass where the six extra
 * getters are needed.
 */
public final class FullAttrTable implements AttrIndexSet, SizeAttrIndexSet, ExtraAttrIndex {

    @Override
    public int getAttrA() {
        // Each getter returns its field unchanged, with no check. No two getters in this class
        // name the same field.
        return R.styleable.a2;
    }

    @Override
    public int getAttrB() {
        return R.styleable.b2;
    }

    @Override
    public int getAttrC() {
        return R.styleable.P2;
    }

    @Override
    public int getAttrD() {
        return R.styleable.T2;
    }

    @Override
    public int getAttrE() {
        return R.styleable.y2;
    }

    @Override
    public int getAttrF() {
        return R.styleable.C2;
    }

    @Override
    public int getAttrG() {
        return R.styleable.z2;
    }

    @Override
    public int getSizeAttrH() {
        return R.styleable.I2;
    }

    @Override
    public int getAttrI() {
        return R.styleable.w2;
    }

    @Override
    public int getExtraAttrJ() {
        // This getter belongs to ExtraAttrIndex. Like the size getters, it is mixed into the same
        // suffix-ordered list as the AttrIndexSet methods, and @Override ties it to its interface.
        return R.styleable.P1;
    }

    @Override
    public int getAttrK() {
        return R.styleable.k2;
    }

    @Override
    public int getAttrL() {
        return R.styleable.r2;
    }

    @Override
    public int getAttrM() {
        return R.styleable.W1;
    }

    @Override
    public int getAttrN() {
        return R.styleable.f2;
    }

    @Override
    public int getAttrO() {
        return R.styleable.e2;
    }

    @Override
    public int getSizeAttrP() {
        return R.styleable.G2;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.c2;
    }

    @Override
    public int getAttrR() {
        return R.styleable.d2;
    }

    @Override
    public int getAttrS() {
        return R.styleable.O1;
    }

    @Override
    public int getAttrT() {
        return R.styleable.S2;
    }

    @Override
    public int getAttrU() {
        return R.styleable.q2;
    }

    @Override
    public int getSizeAttrV() {
        // Returns a field of its own rather than calling SizeAttrDefaults.defaultSizeAttrV, so
        // size attr V here is not the 0 that helper gives.
        return R.styleable.E2;
    }

    @Override
    public int getAttrW() {
        return R.styleable.h2;
    }

    @Override
    public int getSizeAttrX() {
        return R.styleable.J2;
    }

    @Override
    public int getAttrY() {
        // Attr Y also reads a field here instead of calling AttrDefaults.defaultAttrY, which
        // always returns 0. Code that reads attr Y from this table gets a field value rather than
        // that default.
        return R.styleable.m2;
    }

    @Override
    public int getAttrZ() {
        return R.styleable.i2;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.Y1;
    }

    @Override
    public int getExtraAttrA0() {
        return R.styleable.U1;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.A2;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.n2;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.N1;
    }

    @Override
    public int getSizeAttrC0() {
        return R.styleable.O2;
    }

    @Override
    public int getSizeAttrD() {
        return R.styleable.N2;
    }

    @Override
    public int getSizeAttrD0() {
        return R.styleable.D2;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.s2;
    }

    @Override
    public int getSizeAttrE0() {
        return R.styleable.M2;
    }

    @Override
    public int getSizeAttrF() {
        return R.styleable.K2;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.Q2;
    }

    @Override
    public int getAttrLowerG() {
        // Like attr Y, attr lowercase_g is mapped to a field here, not to the shared default of 0.
        return R.styleable.u2;
    }

    @Override
    public int getAttrG0() {
        return R.styleable.X1;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.l2;
    }

    @Override
    public int getSizeAttrH0() {
        return R.styleable.L2;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.L1;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.V1;
    }

    @Override
    public int getSizeAttrJ() {
        return R.styleable.F2;
    }

    @Override
    public int getExtraAttrJ0() {
        return R.styleable.S1;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.p2;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.B2;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.U2;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.R2;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.x2;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.g2;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.M1;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.o2;
    }

    @Override
    public int getExtraAttrS() {
        return R.styleable.T1;
    }

    @Override
    public int getSizeAttrT() {
        return R.styleable.H2;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.Z1;
    }

    @Override
    public int getExtraAttrV() {
        return R.styleable.Q1;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.v2;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.t2;
    }

    @Override
    public int getExtraAttrY() {
        // This is the last of the six ExtraAttrIndex getters. Removing any one of them would stop
        // the class compiling while it still implements that interface.
        return R.styleable.R1;
    }

    @Override
    public int getAttrLowerZ() {
        // Closes the AttrIndexSet getters. A method added to any of the three interfaces must be
        // overridden here too.
        return R.styleable.j2;
    }
}
