/*
 * Gives the AttrIndexSet interface its index constants from the generated R.styleable class, each
 * getter returning one constant with no fields or state behind it. The two exceptions, getAttrY
 * and getAttrLowerG, delegate to AttrDefaults.defaultAttrA and defaultAttrB with this instance.
 * Their results are decided by those helpers rather than by an entry listed here.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * [AttrIndexSet] 的实现，将统一的 attr 索引映射到 R.styleable 中的 styleable 索引。
 */
public final class CardAttrIds implements AttrIndexSet {

    /**
     * Results never change between calls, so callers may look an index up once and keep it.
     */
    @Override
    public int getAttrA() {
        return R.styleable.z9;
    }

    @Override
    public int getAttrB() {
        return R.styleable.A9;
    }

    @Override
    public int getAttrC() {
        return R.styleable.aa;
    }

    @Override
    public int getAttrD() {
        return R.styleable.ea;
    }

    @Override
    public int getAttrE() {
        return R.styleable.V9;
    }

    @Override
    public int getAttrF() {
        return R.styleable.Z9;
    }

    @Override
    public int getAttrG() {
        return R.styleable.W9;
    }

    @Override
    public int getAttrI() {
        return R.styleable.T9;
    }

    @Override
    public int getAttrK() {
        return R.styleable.J9;
    }

    @Override
    public int getAttrL() {
        return R.styleable.P9;
    }

    @Override
    public int getAttrM() {
        return R.styleable.v9;
    }

    @Override
    public int getAttrN() {
        return R.styleable.E9;
    }

    @Override
    public int getAttrO() {
        return R.styleable.D9;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.B9;
    }

    @Override
    public int getAttrR() {
        return R.styleable.C9;
    }

    @Override
    public int getAttrS() {
        return R.styleable.t9;
    }

    @Override
    public int getAttrT() {
        return R.styleable.da;
    }

    @Override
    public int getAttrU() {
        return R.styleable.O9;
    }

    @Override
    public int getAttrW() {
        return R.styleable.G9;
    }

    /**
     * The Y slot comes from defaultAttrA with this instance. BaseAttrIds and ButtonAttrIds fill
     * the same slot through defaultAttrY instead, so editing one helper does not reach every
     * class.
     */
    @Override
    public int getAttrY() {
        return AttrIndexSet.AttrDefaults.defaultAttrA(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.H9;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.x9;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.X9;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.L9;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.s9;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.Q9;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.ba;
    }

    /**
     * The lower-case g slot likewise comes from defaultAttrB, whereas BaseAttrIds and
     * ButtonAttrIds use defaultAttrLowerG for it.
     */
    @Override
    public int getAttrLowerG() {
        return AttrIndexSet.AttrDefaults.defaultAttrB(this);
    }

    /**
     * getAttrG0 is a slot of its own, separate from getAttrG and from the defaulted getAttrLowerG
     * just above, and it returns a fixed constant.
     */
    @Override
    public int getAttrG0() {
        return R.styleable.w9;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.K9;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.q9;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.u9;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.N9;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.Y9;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.fa;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.ca;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.U9;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.F9;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.r9;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.M9;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.y9;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.S9;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.R9;
    }

    @Override
    public int getAttrLowerZ() {
        // Like every slot in this class except Y and lower-case g, the last one is a fixed
        // constant. It can be changed in place without touching any other class.
        return R.styleable.I9;
    }
}
