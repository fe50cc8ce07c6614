/*
 * Exposes one more group of R.styleable indices through AttrSource, so any code written to that
 * interface can read this group's attributes unchanged. The class is field-free and returns the
 * same value on every call, so one instance may be reused anywhere. g and Y are the only accessors
 * not answered by a lookup: AttrSource.AttrDefaults computes them from this instance.
 */
package app.theme.attrs;

import cn.bratetia.android.widget.R;

/**
 * Implements AttrSource alone and follows the same pairing of methods to entries as its
 * single-interface siblings.
 */
public final class AttrSetTertiary implements AttrSource {
    @Override
    public int a() { return R.styleable.x9; }
    @Override
    public int c() { return R.styleable.s9; }
    @Override
    public int i() { return R.styleable.q9; }
    @Override
    public int q() { return R.styleable.r9; }
    @Override
    public int S() { return R.styleable.t9; }
    @Override
    public int i0() { return R.styleable.u9; }
    @Override
    public int M() { return R.styleable.v9; }
    @Override
    public int g0() { return R.styleable.w9; }
    @Override
    public int u() { return R.styleable.y9; }
    @Override
    public int A() { return R.styleable.z9; }
    @Override
    public int B() { return R.styleable.A9; }
    @Override
    public int Q() { return R.styleable.B9; }
    @Override
    public int R() { return R.styleable.C9; }
    @Override
    public int O() { return R.styleable.D9; }
    @Override
    public int N() { return R.styleable.E9; }
    @Override
    public int p() { return R.styleable.F9; }
    @Override
    public int W() { return R.styleable.G9; }
    @Override
    public int Z() { return R.styleable.H9; }
    @Override
    public int z() { return R.styleable.I9; }
    @Override
    public int K() { return R.styleable.J9; }
    /**
     * r returns M9 while h and b0 return K9 and L9, so r's entry follows theirs instead of K's J9.
     */
    @Override
    public int r() { return R.styleable.M9; }
    @Override
    public int h() { return R.styleable.K9; }
    @Override
    public int b0() { return R.styleable.L9; }
    @Override
    public int k() { return R.styleable.N9; }
    /**
     * e, L and U return Q9, P9 and O9, running backwards.
     */
    @Override
    public int e() { return R.styleable.Q9; }
    @Override
    public int L() { return R.styleable.P9; }
    @Override
    public int U() { return R.styleable.O9; }
    /**
     * w takes S9 and x takes R9, swapped against the listing.
     */
    @Override
    public int w() { return R.styleable.S9; }
    @Override
    public int x() { return R.styleable.R9; }
    @Override
    public int I() { return R.styleable.T9; }
    @Override
    public int o() { return R.styleable.U9; }
    @Override
    public int E() { return R.styleable.V9; }
    @Override
    public int G() { return R.styleable.W9; }
    @Override
    public int b() { return R.styleable.X9; }
    @Override
    public int l() { return R.styleable.Y9; }
    @Override
    public int F() { return R.styleable.Z9; }
    @Override
    public int C() { return R.styleable.aa; }
    @Override
    public int f0() { return R.styleable.ba; }
    @Override
    public int n() { return R.styleable.ca; }
    @Override
    public int T() { return R.styleable.da; }
    @Override
    public int D() { return R.styleable.ea; }
    @Override
    public int m() { return R.styleable.fa; }
    /**
     * g goes to AttrDefaults.b and Y to AttrDefaults.a, crossed letters, both receiving this
     * instance.
     */
    @Override
    public int g() { return AttrSource.AttrDefaults.b(this); }
    @Override
    public int Y() { return AttrSource.AttrDefaults.a(this); }
}
