/*
 * Answers every AttrIndexSet getter with an index constant from the generated R.styleable class,
 * so code reading styled attributes can stay independent of the constant names. getAttrY and
 * getAttrLowerG return whatever AttrDefaults.defaultAttrA and defaultAttrB compute for this
 * instance, and every other getter is one fixed return. There are no fields, so results do not
 * depend on call order or on which instance is used.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * [AttrIndexSet] 的实现，将统一的 attr 索引映射到 R.styleable 中的 styleable 索引。
 */
public final class TextAttrIds implements AttrIndexSet {

    /**
     * The values are indexes for reading a TypedArray, valid only against the styleable array that
     * TypedArray was obtained with.
     */
    @Override
    public int getAttrA() {
        return R.styleable.jc;
    }

    @Override
    public int getAttrB() {
        return R.styleable.kc;
    }

    @Override
    public int getAttrC() {
        return R.styleable.Kc;
    }

    @Override
    public int getAttrD() {
        return R.styleable.Oc;
    }

    @Override
    public int getAttrE() {
        return R.styleable.Fc;
    }

    @Override
    public int getAttrF() {
        return R.styleable.Jc;
    }

    @Override
    public int getAttrG() {
        return R.styleable.Gc;
    }

    @Override
    public int getAttrI() {
        return R.styleable.Dc;
    }

    @Override
    public int getAttrK() {
        return R.styleable.tc;
    }

    @Override
    public int getAttrL() {
        return R.styleable.zc;
    }

    @Override
    public int getAttrM() {
        return R.styleable.fc;
    }

    @Override
    public int getAttrN() {
        return R.styleable.oc;
    }

    @Override
    public int getAttrO() {
        return R.styleable.nc;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.lc;
    }

    @Override
    public int getAttrR() {
        return R.styleable.mc;
    }

    @Override
    public int getAttrS() {
        return R.styleable.dc;
    }

    @Override
    public int getAttrT() {
        return R.styleable.Nc;
    }

    @Override
    public int getAttrU() {
        return R.styleable.yc;
    }

    @Override
    public int getAttrW() {
        return R.styleable.qc;
    }

    /**
     * The Y slot is delegated rather than fixed, so it changes whenever defaultAttrA does.
     */
    @Override
    public int getAttrY() {
        return AttrIndexSet.AttrDefaults.defaultAttrA(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.rc;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.hc;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.Hc;
    }

    /**
     * getAttrB0 is its own slot beside getAttrB and getAttrLowerB.
     */
    @Override
    public int getAttrB0() {
        return R.styleable.vc;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.cc;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.Ac;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.Lc;
    }

    /**
     * Lower-case g is delegated the same way, to defaultAttrB.
     */
    @Override
    public int getAttrLowerG() {
        return AttrIndexSet.AttrDefaults.defaultAttrB(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.gc;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.uc;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.ac;
    }

    /**
     * getAttrI0 differs from getAttrI and getAttrLowerI, and each needs its own constant.
     */
    @Override
    public int getAttrI0() {
        return R.styleable.ec;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.xc;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.Ic;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.Pc;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.Mc;
    }

    /**
     * Upper and lower-case slots such as getAttrO and getAttrLowerO are independent, so editing
     * one leaves the other's constant unchanged.
     */
    @Override
    public int getAttrLowerO() {
        return R.styleable.Ec;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.pc;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.bc;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.wc;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.ic;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.Cc;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.Bc;
    }

    @Override
    public int getAttrLowerZ() {
        // The last slot, like most here, returns a constant set in this class alone.
        return R.styleable.sc;
    }
}
