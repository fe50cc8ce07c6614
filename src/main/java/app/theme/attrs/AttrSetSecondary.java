/*
 * Gives the AttrSource accessors a further group of R.styleable entries, one fixed int per method,
 * so callers pick this group simply by holding this class. With no fields, results never depend on
 * call order and the instance can be shared freely. All accessors but two are direct lookups; g
 * and Y pass this instance to the helpers in AttrSource.AttrDefaults.
 */
package app.theme.attrs;

import cn.bratetia.android.widget.R;

/**
 * A final class implementing only AttrSource, with the same method-to-entry pattern as the other
 * single-interface sets.
 */
public final class AttrSetSecondary implements AttrSource {
    @Override
    public int a() { return R.styleable.G8; }
    @Override
    public int c() { return R.styleable.B8; }
    @Override
    public int i() { return R.styleable.z8; }
    @Override
    public int q() { return R.styleable.A8; }
    @Override
    public int S() { return R.styleable.C8; }
    @Override
    public int i0() { return R.styleable.D8; }
    @Override
    public int M() { return R.styleable.E8; }
    @Override
    public int g0() { return R.styleable.F8; }
    @Override
    public int u() { return R.styleable.H8; }
    @Override
    public int A() { return R.styleable.I8; }
    @Override
    public int B() { return R.styleable.J8; }
    @Override
    public int Q() { return R.styleable.K8; }
    @Override
    public int R() { return R.styleable.L8; }
    @Override
    public int O() { return R.styleable.M8; }
    @Override
    public int N() { return R.styleable.N8; }
    @Override
    public int p() { return R.styleable.O8; }
    @Override
    public int W() { return R.styleable.P8; }
    @Override
    public int Z() { return R.styleable.Q8; }
    @Override
    public int z() { return R.styleable.R8; }
    @Override
    public int K() { return R.styleable.S8; }
    /**
     * r returns V8 while h and b0 return T8 and U8, so r's entry comes after both of theirs.
     */
    @Override
    public int r() { return R.styleable.V8; }
    @Override
    public int h() { return R.styleable.T8; }
    @Override
    public int b0() { return R.styleable.U8; }
    @Override
    public int k() { return R.styleable.W8; }
    /**
     * e, L and U take Z8, Y8 and X8, in reverse of their listing.
     */
    @Override
    public int e() { return R.styleable.Z8; }
    @Override
    public int L() { return R.styleable.Y8; }
    @Override
    public int U() { return R.styleable.X8; }
    /**
     * w maps to b9 and x to a9, the same swap found in every sibling set.
     */
    @Override
    public int w() { return R.styleable.b9; }
    @Override
    public int x() { return R.styleable.a9; }
    @Override
    public int I() { return R.styleable.c9; }
    @Override
    public int o() { return R.styleable.d9; }
    @Override
    public int E() { return R.styleable.e9; }
    @Override
    public int G() { return R.styleable.f9; }
    @Override
    public int b() { return R.styleable.g9; }
    @Override
    public int l() { return R.styleable.h9; }
    @Override
    public int F() { return R.styleable.i9; }
    @Override
    public int C() { return R.styleable.j9; }
    @Override
    public int f0() { return R.styleable.k9; }
    @Override
    public int n() { return R.styleable.l9; }
    @Override
    public int T() { return R.styleable.m9; }
    @Override
    public int D() { return R.styleable.n9; }
    @Override
    public int m() { return R.styleable.o9; }
    /**
     * g uses AttrDefaults.b and Y uses AttrDefaults.a, each given this set, with the letters
     * crossed.
     */
    @Override
    public int g() { return AttrSource.AttrDefaults.b(this); }
    @Override
    public int Y() { return AttrSource.AttrDefaults.a(this); }
}
