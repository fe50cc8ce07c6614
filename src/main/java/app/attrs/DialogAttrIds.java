/*
 * Binds every AttrIndexSet slot to an index constant from the generated R.styleable class, for
 * code that reads styled attributes through that interface. Nearly all getters return a constant
 * directly. getAttrY and getAttrLowerG instead pass this instance to AttrDefaults.defaultAttrA and
 * AttrDefaults.defaultAttrB and return what those give. No fields are held, so the order and
 * number of calls make no difference.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * [AttrIndexSet] 的实现，将统一的 attr 索引映射到 R.styleable 中的 styleable 索引。
 */
public final class DialogAttrIds implements AttrIndexSet {

    /**
     * A replacement constant has to index the same styleable array the caller used to obtain its
     * TypedArray, otherwise the lookup reads an unrelated attribute.
     */
    @Override
    public int getAttrA() {
        return R.styleable.qa;
    }

    @Override
    public int getAttrB() {
        return R.styleable.ra;
    }

    @Override
    public int getAttrC() {
        return R.styleable.Ra;
    }

    @Override
    public int getAttrD() {
        return R.styleable.Va;
    }

    @Override
    public int getAttrE() {
        return R.styleable.Ma;
    }

    @Override
    public int getAttrF() {
        return R.styleable.Qa;
    }

    @Override
    public int getAttrG() {
        return R.styleable.Na;
    }

    @Override
    public int getAttrI() {
        return R.styleable.Ka;
    }

    @Override
    public int getAttrK() {
        return R.styleable.Aa;
    }

    @Override
    public int getAttrL() {
        return R.styleable.Ga;
    }

    @Override
    public int getAttrM() {
        return R.styleable.ma;
    }

    @Override
    public int getAttrN() {
        return R.styleable.va;
    }

    @Override
    public int getAttrO() {
        return R.styleable.ua;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.sa;
    }

    @Override
    public int getAttrR() {
        return R.styleable.ta;
    }

    @Override
    public int getAttrS() {
        return R.styleable.ka;
    }

    @Override
    public int getAttrT() {
        return R.styleable.Ua;
    }

    @Override
    public int getAttrU() {
        return R.styleable.Fa;
    }

    @Override
    public int getAttrW() {
        return R.styleable.xa;
    }

    /**
     * This slot is not a fixed constant: the value comes from AttrDefaults.defaultAttrA. A change
     * to that helper changes what this slot returns here and in every other class that calls it.
     */
    @Override
    public int getAttrY() {
        return AttrIndexSet.AttrDefaults.defaultAttrA(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.ya;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.oa;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.Oa;
    }

    @Override
    public int getAttrB0() {
        return R.styleable.Ca;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.ja;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.Ha;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.Sa;
    }

    /**
     * The lower-case g slot follows the same rule through defaultAttrB.
     */
    @Override
    public int getAttrLowerG() {
        return AttrIndexSet.AttrDefaults.defaultAttrB(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.na;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.Ba;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.ha;
    }

    @Override
    public int getAttrI0() {
        // getAttrI0 is separate from getAttrI and getAttrLowerI, and each of the three keeps its
        // own constant.
        return R.styleable.la;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.Ea;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.Pa;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.Wa;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.Ta;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.La;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.wa;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.ia;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.Da;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.pa;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.Ja;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.Ia;
    }

    @Override
    public int getAttrLowerZ() {
        // Lower-case z is distinct from getAttrZ above. Callers choose the slot by the exact
        // getter, and nothing maps one to the other.
        return R.styleable.za;
    }
}
