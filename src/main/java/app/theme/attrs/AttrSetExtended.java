/*
 * Implements AttrSource, AttrSourceExtra and AttrExtension together, the widest set of accessors
 * here. Every method returns its own R.styleable index from one group of entries. Unlike the other
 * sets it delegates nothing: g, Y and V, which elsewhere come from the defaults helpers, are
 * direct lookups here. The class keeps no state, and its methods are listed out of the order of
 * their entries, so read pairings per method.
 */
package app.theme.attrs;

import cn.bratetia.android.widget.R;

/**
 * Final and field-free, so the same instance can stand in wherever an AttrSource, AttrSourceExtra
 * or AttrExtension is expected.
 */
public final class AttrSetExtended implements AttrSource, AttrSourceExtra, AttrExtension {
    /**
     * a returns B7, which follows g0's A7 in this group even though a is written first.
     */
    @Override
    public int a() { return R.styleable.B7; }
    @Override
    public int c() { return R.styleable.q7; }
    @Override
    public int i() { return R.styleable.o7; }
    @Override
    public int q() { return R.styleable.p7; }
    @Override
    public int S() { return R.styleable.r7; }
    @Override
    public int i0() { return R.styleable.y7; }
    @Override
    public int g0() { return R.styleable.A7; }
    @Override
    public int u() { return R.styleable.C7; }
    @Override
    public int A() { return R.styleable.D7; }
    @Override
    public int B() { return R.styleable.E7; }
    @Override
    public int Q() { return R.styleable.F7; }
    @Override
    public int R() { return R.styleable.G7; }
    @Override
    public int O() { return R.styleable.H7; }
    @Override
    public int p() { return R.styleable.J7; }
    /**
     * h is placed early in the listing but returns O7, an entry that sits among those for K, Y, b0
     * and r further down.
     */
    @Override
    public int h() { return R.styleable.O7; }
    @Override
    public int Z() { return R.styleable.L7; }
    @Override
    public int W() { return R.styleable.K7; }
    @Override
    public int N() { return R.styleable.I7; }
    @Override
    public int z() { return R.styleable.M7; }
    /**
     * M returns z7, which lies between i0's y7 and g0's A7, although M is written after z here.
     */
    @Override
    public int M() { return R.styleable.z7; }
    @Override
    public int x() { return R.styleable.W7; }
    @Override
    public int w() { return R.styleable.Y7; }
    @Override
    public int I() { return R.styleable.Z7; }
    @Override
    public int o() { return R.styleable.a8; }
    @Override
    public int E() { return R.styleable.b8; }
    @Override
    public int G() { return R.styleable.c8; }
    @Override
    public int b() { return R.styleable.d8; }
    @Override
    public int l() { return R.styleable.e8; }
    @Override
    public int F() { return R.styleable.f8; }
    @Override
    public int d0() { return R.styleable.g8; }
    @Override
    public int V() { return R.styleable.h8; }
    @Override
    public int j() { return R.styleable.i8; }
    @Override
    public int P() { return R.styleable.j8; }
    @Override
    public int t() { return R.styleable.k8; }
    @Override
    public int H() { return R.styleable.l8; }
    @Override
    public int X() { return R.styleable.m8; }
    @Override
    public int f() { return R.styleable.n8; }
    @Override
    public int h0() { return R.styleable.o8; }
    @Override
    public int e0() { return R.styleable.p8; }
    @Override
    public int d() { return R.styleable.q8; }
    @Override
    public int c0() { return R.styleable.r8; }
    /**
     * j0, s, a0, y, v and J return v7, w7, x7, u7, t7 and s7. These appear in no other class
     * shown, and their entries fall between S's r7 and i0's y7.
     */
    @Override
    public int j0() { return R.styleable.v7; }
    @Override
    public int s() { return R.styleable.w7; }
    @Override
    public int a0() { return R.styleable.x7; }
    @Override
    public int y() { return R.styleable.u7; }
    @Override
    public int v() { return R.styleable.t7; }
    @Override
    public int J() { return R.styleable.s7; }
    /**
     * T, D, m, n, f0 and C take v8, w8, x8, u8, t8 and s8, the final entries used by this group.
     */
    @Override
    public int T() { return R.styleable.v8; }
    @Override
    public int D() { return R.styleable.w8; }
    @Override
    public int m() { return R.styleable.x8; }
    @Override
    public int n() { return R.styleable.u8; }
    @Override
    public int f0() { return R.styleable.t8; }
    @Override
    public int C() { return R.styleable.s8; }
    /**
     * Y and g return P7 and X7 directly, where the AttrSource-only sets pass themselves to
     * AttrSource.AttrDefaults instead.
     */
    @Override
    public int Y() { return R.styleable.P7; }
    @Override
    public int g() { return R.styleable.X7; }
    @Override
    public int K() { return R.styleable.N7; }
    @Override
    public int U() { return R.styleable.T7; }
    @Override
    public int L() { return R.styleable.U7; }
    @Override
    public int b0() { return R.styleable.Q7; }
    @Override
    public int r() { return R.styleable.R7; }
    @Override
    public int k() { return R.styleable.S7; }
    @Override
    public int e() { return R.styleable.V7; }

}
