/*
 * Implements AttrSource for another group of R.styleable entries, turning each accessor into a
 * fixed index. Shared reading code can be pointed at this group just by using this class. Nothing
 * is stored, so calls need no order and one instance can serve every caller. Forty-two accessors
 * are direct lookups, and g and Y are computed by AttrSource.AttrDefaults from this instance.
 */
package app.theme.attrs;

import cn.bratetia.android.widget.R;

/**
 * Only AttrSource is implemented, so this set offers none of the extra accessors of the
 * two-interface sets.
 */
public final class AttrSetPrimary implements AttrSource {
    @Override
    public int a() { return R.styleable.E6; }

    @Override
    public int c() { return R.styleable.z6; }

    @Override
    public int i() { return R.styleable.x6; }

    @Override
    public int q() { return R.styleable.y6; }

    @Override
    public int S() { return R.styleable.A6; }

    @Override
    public int i0() { return R.styleable.B6; }

    @Override
    public int M() { return R.styleable.C6; }

    @Override
    public int g0() { return R.styleable.D6; }

    @Override
    public int u() { return R.styleable.F6; }

    @Override
    public int A() { return R.styleable.G6; }

    @Override
    public int B() { return R.styleable.H6; }

    @Override
    public int Q() { return R.styleable.I6; }

    @Override
    public int R() { return R.styleable.J6; }

    @Override
    public int O() { return R.styleable.K6; }

    @Override
    public int N() { return R.styleable.L6; }

    @Override
    public int p() { return R.styleable.M6; }

    @Override
    public int W() { return R.styleable.N6; }

    @Override
    public int Z() { return R.styleable.O6; }

    @Override
    public int z() { return R.styleable.P6; }

    @Override
    public int K() { return R.styleable.Q6; }

    /**
     * r takes T6 while h and b0 take R6 and S6, so r's entry follows theirs rather than K's Q6.
     */
    @Override
    public int r() { return R.styleable.T6; }

    @Override
    public int h() { return R.styleable.R6; }

    @Override
    public int b0() { return R.styleable.S6; }

    @Override
    public int k() { return R.styleable.U6; }

    /**
     * e, L and U map to X6, W6 and V6, descending against the method order.
     */
    @Override
    public int e() { return R.styleable.X6; }

    @Override
    public int L() { return R.styleable.W6; }

    @Override
    public int U() { return R.styleable.V6; }

    /**
     * w returns Z6 and x returns Y6, another swapped pair.
     */
    @Override
    public int w() { return R.styleable.Z6; }

    @Override
    public int x() { return R.styleable.Y6; }

    @Override
    public int I() { return R.styleable.a7; }

    @Override
    public int o() { return R.styleable.b7; }

    @Override
    public int E() { return R.styleable.c7; }

    @Override
    public int G() { return R.styleable.d7; }

    @Override
    public int b() { return R.styleable.e7; }

    @Override
    public int l() { return R.styleable.f7; }

    @Override
    public int F() { return R.styleable.g7; }

    @Override
    public int C() { return R.styleable.h7; }

    @Override
    public int f0() { return R.styleable.i7; }

    @Override
    public int n() { return R.styleable.j7; }

    @Override
    public int T() { return R.styleable.k7; }

    @Override
    public int D() { return R.styleable.l7; }

    @Override
    public int m() { return R.styleable.m7; }

    /**
     * Delegated to AttrDefaults.b with this instance; Y below goes to AttrDefaults.a, so the
     * helper letters cross the method names.
     */
    @Override
    public int g() { return AttrSource.AttrDefaults.b(this); }

    @Override
    public int Y() { return AttrSource.AttrDefaults.a(this); }
}
