/*
 * Maps three interfaces at once, AttrIndexSet plus the size and extra getters, onto index
 * constants from the generated R.styleable class, so one object serves callers of any of the
 * three. Every getter here returns one fixed constant and none calls a helper. That includes
 * getAttrY and getAttrLowerG, which other AttrIndexSet classes take from AttrDefaults. Size and
 * extra getters are mixed in among the attribute getters, with no fields or call order behind any
 * of them.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * [AttrIndexSet]、[SizeAttrIndexSet] 与 [ExtraAttrIndex] 的实现，承载尺寸与额外属性。
 * AttrIndexSet 的默认 A 和 B 在这里显式给出。
 */
public final class ExtendedAttrIds
    implements AttrIndexSet, SizeAttrIndexSet, ExtraAttrIndex {

    @Override
    public int getAttrA() {
        return R.styleable.D7;
    }

    @Override
    public int getAttrB() {
        return R.styleable.E7;
    }

    @Override
    public int getAttrC() {
        return R.styleable.s8;
    }

    @Override
    public int getAttrD() {
        return R.styleable.w8;
    }

    @Override
    public int getAttrE() {
        return R.styleable.b8;
    }

    @Override
    public int getAttrF() {
        return R.styleable.f8;
    }

    @Override
    public int getAttrG() {
        return R.styleable.c8;
    }

    /**
     * getSizeAttrH fills the H letter, which the AttrIndexSet getters in this class skip.
     * Likewise, getSizeAttrP, getSizeAttrV and getSizeAttrX fill P, V and X.
     */
    @Override
    public int getSizeAttrH() {
        return R.styleable.l8;
    }

    @Override
    public int getAttrI() {
        return R.styleable.Z7;
    }

    /**
     * getExtraAttrJ covers the J letter, and getExtraAttrJ0 further down is a different slot with
     * its own constant.
     */
    @Override
    public int getExtraAttrJ() {
        return R.styleable.s7;
    }

    @Override
    public int getAttrK() {
        return R.styleable.N7;
    }

    @Override
    public int getAttrL() {
        return R.styleable.U7;
    }

    @Override
    public int getAttrM() {
        return R.styleable.z7;
    }

    @Override
    public int getAttrN() {
        return R.styleable.I7;
    }

    @Override
    public int getAttrO() {
        return R.styleable.H7;
    }

    @Override
    public int getSizeAttrP() {
        return R.styleable.j8;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.F7;
    }

    @Override
    public int getAttrR() {
        return R.styleable.G7;
    }

    @Override
    public int getAttrS() {
        return R.styleable.r7;
    }

    @Override
    public int getAttrT() {
        return R.styleable.v8;
    }

    @Override
    public int getAttrU() {
        return R.styleable.T7;
    }

    /**
     * The V size slot is a fixed constant here, while ListAttrIds obtains the same slot from
     * SizeAttrDefaults.defaultSizeAttrA.
     */
    @Override
    public int getSizeAttrV() {
        return R.styleable.h8;
    }

    @Override
    public int getAttrW() {
        return R.styleable.K7;
    }

    @Override
    public int getSizeAttrX() {
        return R.styleable.m8;
    }

    /**
     * The Y slot is a fixed constant, so a change to AttrDefaults leaves this class unaffected.
     */
    @Override
    public int getAttrY() {
        return R.styleable.P7;
    }

    @Override
    public int getAttrZ() {
        return R.styleable.L7;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.B7;
    }

    @Override
    public int getExtraAttrA0() {
        return R.styleable.x7;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.d8;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.Q7;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.q7;
    }

    @Override
    public int getSizeAttrC0() {
        return R.styleable.r8;
    }

    /**
     * getSizeAttrD, getSizeAttrD0 and getAttrD are three separate slots, and editing one needs no
     * change to the others.
     */
    @Override
    public int getSizeAttrD() {
        return R.styleable.q8;
    }

    @Override
    public int getSizeAttrD0() {
        return R.styleable.g8;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.V7;
    }

    @Override
    public int getSizeAttrE0() {
        return R.styleable.p8;
    }

    @Override
    public int getSizeAttrF() {
        return R.styleable.n8;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.t8;
    }

    /**
     * The lower-case g slot is also fixed here, not taken from a default helper.
     */
    @Override
    public int getAttrLowerG() {
        return R.styleable.X7;
    }

    @Override
    public int getAttrG0() {
        return R.styleable.A7;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.O7;
    }

    @Override
    public int getSizeAttrH0() {
        return R.styleable.o8;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.o7;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.y7;
    }

    @Override
    public int getSizeAttrJ() {
        return R.styleable.i8;
    }

    @Override
    public int getExtraAttrJ0() {
        return R.styleable.v7;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.S7;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.e8;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.x8;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.u8;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.a8;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.J7;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.p7;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.R7;
    }

    /**
     * getExtraAttrS is unrelated to getAttrS. Both exist on this object and return different
     * constants.
     */
    @Override
    public int getExtraAttrS() {
        return R.styleable.w7;
    }

    @Override
    public int getSizeAttrT() {
        return R.styleable.k8;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.C7;
    }

    @Override
    public int getExtraAttrV() {
        return R.styleable.t7;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.Y7;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.W7;
    }

    /**
     * getExtraAttrY is the last extra slot. Like getExtraAttrA0, getExtraAttrV and the other extra
     * getters, it has no counterpart in ListAttrIds, which implements only AttrIndexSet and
     * SizeAttrIndexSet.
     */
    @Override
    public int getExtraAttrY() {
        return R.styleable.u7;
    }

    @Override
    public int getAttrLowerZ() {
        // Lower-case z ends the class as a plain attribute slot distinct from getAttrZ.
        return R.styleable.M7;
    }
}
