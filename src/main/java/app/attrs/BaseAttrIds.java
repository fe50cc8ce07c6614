/*
 * Maps each slot of the AttrIndexSet interface to an index constant from the widget library's
 * generated R.styleable class, so code that reads styled attributes can ask this object for an
 * index instead of naming the constant itself. Each getter except getAttrY and getAttrLowerG is a
 * single return of one constant, and those two hand this instance to the static helpers in
 * AttrIndexSet.AttrDefaults. The class has no fields, so calls need no order, hold no state and
 * give the same answer every time.
 */
package app.attrs;

import cn.bratetia.android.widget.R;

/**
 * [AttrIndexSet] 的基础实现，将统一的 attr 索引映射到 R.styleable 中的 styleable 索引。
 * 默认 A 和 B 沿用 AttrIndexSet 的默认实现。
 */
public final class BaseAttrIds implements AttrIndexSet {

    /**
     * An R.styleable index picks the right value only from a TypedArray obtained with the
     * styleable array it belongs to. Any constant put in place here has to match the array the
     * caller uses when it obtains that TypedArray.
     */
    @Override
    public int getAttrA() {
        return R.styleable.G6;
    }

    @Override
    public int getAttrB() {
        return R.styleable.H6;
    }

    /**
     * getAttrC and getAttrLowerC are two slots with two constants, and so are the other upper and
     * lower-case pairs below, such as getAttrE and getAttrLowerE. Changing one leaves its partner
     * as it was.
     */
    @Override
    public int getAttrC() {
        return R.styleable.h7;
    }

    @Override
    public int getAttrD() {
        return R.styleable.l7;
    }

    @Override
    public int getAttrE() {
        return R.styleable.c7;
    }

    @Override
    public int getAttrF() {
        return R.styleable.g7;
    }

    @Override
    public int getAttrG() {
        return R.styleable.d7;
    }

    @Override
    public int getAttrI() {
        return R.styleable.a7;
    }

    @Override
    public int getAttrK() {
        return R.styleable.Q6;
    }

    @Override
    public int getAttrL() {
        return R.styleable.W6;
    }

    @Override
    public int getAttrM() {
        return R.styleable.C6;
    }

    @Override
    public int getAttrN() {
        return R.styleable.L6;
    }

    @Override
    public int getAttrO() {
        return R.styleable.K6;
    }

    @Override
    public int getAttrQ() {
        return R.styleable.I6;
    }

    @Override
    public int getAttrR() {
        return R.styleable.J6;
    }

    @Override
    public int getAttrS() {
        return R.styleable.A6;
    }

    @Override
    public int getAttrT() {
        return R.styleable.k7;
    }

    @Override
    public int getAttrU() {
        return R.styleable.V6;
    }

    @Override
    public int getAttrW() {
        return R.styleable.N6;
    }

    /**
     * This is default A from the class comment. It does not name an R.styleable entry. It passes
     * this instance to AttrIndexSet.AttrDefaults.defaultAttrY, so the result is whatever that
     * default produces for this object.
     */
    @Override
    public int getAttrY() {
        return AttrIndexSet.AttrDefaults.defaultAttrY(this);
    }

    @Override
    public int getAttrZ() {
        return R.styleable.O6;
    }

    @Override
    public int getAttrLowerA() {
        return R.styleable.E6;
    }

    @Override
    public int getAttrLowerB() {
        return R.styleable.e7;
    }

    /**
     * getAttrB0 is a third slot beside getAttrB and getAttrLowerB. getAttrF0, getAttrG0 and
     * getAttrI0 follow the same pattern, each with its own constant.
     */
    @Override
    public int getAttrB0() {
        return R.styleable.S6;
    }

    @Override
    public int getAttrLowerC() {
        return R.styleable.z6;
    }

    @Override
    public int getAttrLowerE() {
        return R.styleable.X6;
    }

    @Override
    public int getAttrF0() {
        return R.styleable.i7;
    }

    /**
     * Default B works the same way through defaultAttrLowerG. This class implements only
     * AttrIndexSet and has no size or extra getters, so callers that need those must use another
     * implementation.
     */
    @Override
    public int getAttrLowerG() {
        return AttrIndexSet.AttrDefaults.defaultAttrLowerG(this);
    }

    @Override
    public int getAttrG0() {
        return R.styleable.D6;
    }

    @Override
    public int getAttrLowerH() {
        return R.styleable.R6;
    }

    @Override
    public int getAttrLowerI() {
        return R.styleable.x6;
    }

    @Override
    public int getAttrI0() {
        return R.styleable.B6;
    }

    @Override
    public int getAttrLowerK() {
        return R.styleable.U6;
    }

    @Override
    public int getAttrLowerL() {
        return R.styleable.f7;
    }

    @Override
    public int getAttrLowerM() {
        return R.styleable.m7;
    }

    @Override
    public int getAttrLowerN() {
        return R.styleable.j7;
    }

    @Override
    public int getAttrLowerO() {
        return R.styleable.b7;
    }

    @Override
    public int getAttrLowerP() {
        return R.styleable.M6;
    }

    @Override
    public int getAttrLowerQ() {
        return R.styleable.y6;
    }

    @Override
    public int getAttrLowerR() {
        return R.styleable.T6;
    }

    @Override
    public int getAttrLowerU() {
        return R.styleable.F6;
    }

    @Override
    public int getAttrLowerW() {
        return R.styleable.Z6;
    }

    @Override
    public int getAttrLowerX() {
        return R.styleable.Y6;
    }

    /**
     * A caller that needs the lower-case z slot must call this getter. Nothing here falls back
     * from getAttrLowerZ to getAttrZ or the other way.
     */
    @Override
    public int getAttrLowerZ() {
        return R.styleable.P6;
    }
}
