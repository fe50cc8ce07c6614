/*
 * Provides one group of R.styleable indices through both AttrSource and AttrSourceExtra, so it can
 * be used wherever either interface is expected. Most accessors are direct lookups. g and Y go to
 * AttrSource.AttrDefaults and V goes to AttrSourceExtra.AttrExtraDefaults, each receiving this
 * instance. Holding no fields, the class gives the same result on every call and can be shared.
 */
package app.theme.attrs;

import cn.bratetia.android.widget.R;

/**
 * Compared with the AttrSource-only sets, it adds eleven extra accessors that have their own
 * entries, plus V, the one extra accessor left to a default.
 */
public final class AttrSetFull implements AttrSource, AttrSourceExtra {
    @Override
    public int a() { return R.styleable.fb; }
    @Override
    public int c() { return R.styleable.ab; }
    @Override
    public int i() { return R.styleable.Ya; }
    @Override
    public int q() { return R.styleable.Za; }
    @Override
    public int S() { return R.styleable.bb; }
    @Override
    public int i0() { return R.styleable.cb; }
    @Override
    public int M() { return R.styleable.db; }
    @Override
    public int g0() { return R.styleable.eb; }
    @Override
    public int u() { return R.styleable.gb; }
    @Override
    public int A() { return R.styleable.hb; }
    @Override
    public int B() { return R.styleable.ib; }
    @Override
    public int Q() { return R.styleable.jb; }
    @Override
    public int R() { return R.styleable.kb; }
    @Override
    public int O() { return R.styleable.lb; }
    @Override
    public int N() { return R.styleable.mb; }
    @Override
    public int p() { return R.styleable.nb; }
    @Override
    public int W() { return R.styleable.ob; }
    @Override
    public int Z() { return R.styleable.pb; }
    @Override
    public int z() { return R.styleable.qb; }
    @Override
    public int K() { return R.styleable.rb; }
    /**
     * r returns ub while h and b0 return sb and tb, so r's entry follows theirs.
     */
    @Override
    public int r() { return R.styleable.ub; }
    @Override
    public int h() { return R.styleable.sb; }
    @Override
    public int b0() { return R.styleable.tb; }
    @Override
    public int k() { return R.styleable.vb; }
    /**
     * e, L and U run backwards: yb, xb and wb.
     */
    @Override
    public int e() { return R.styleable.yb; }
    @Override
    public int L() { return R.styleable.xb; }
    @Override
    public int U() { return R.styleable.wb; }
    /**
     * w takes Ab and x takes zb, a swapped pair.
     */
    @Override
    public int w() { return R.styleable.Ab; }
    @Override
    public int x() { return R.styleable.zb; }
    @Override
    public int I() { return R.styleable.Bb; }
    @Override
    public int o() { return R.styleable.Cb; }
    @Override
    public int E() { return R.styleable.Db; }
    @Override
    public int G() { return R.styleable.Eb; }
    @Override
    public int b() { return R.styleable.Fb; }
    @Override
    public int l() { return R.styleable.Gb; }
    @Override
    public int F() { return R.styleable.Hb; }
    /**
     * C through m take Tb to Yb. These follow the extra accessors' Ib to Sb, so this run does not
     * continue straight on from F's Hb.
     */
    @Override
    public int C() { return R.styleable.Tb; }
    @Override
    public int f0() { return R.styleable.Ub; }
    @Override
    public int n() { return R.styleable.Vb; }
    @Override
    public int T() { return R.styleable.Wb; }
    @Override
    public int D() { return R.styleable.Xb; }
    @Override
    public int m() { return R.styleable.Yb; }
    /**
     * g pairs with AttrDefaults.b and Y with AttrDefaults.a, crossed letters, and both helpers are
     * given this set.
     */
    @Override
    public int g() { return AttrSource.AttrDefaults.b(this); }
    @Override
    public int Y() { return AttrSource.AttrDefaults.a(this); }
    /**
     * The extra accessors t through c0 map to Lb through Sb in listing order.
     */
    @Override
    public int t() { return R.styleable.Lb; }
    @Override
    public int H() { return R.styleable.Mb; }
    @Override
    public int X() { return R.styleable.Nb; }
    @Override
    public int f() { return R.styleable.Ob; }
    @Override
    public int h0() { return R.styleable.Pb; }
    @Override
    public int e0() { return R.styleable.Qb; }
    @Override
    public int d() { return R.styleable.Rb; }
    @Override
    public int c0() { return R.styleable.Sb; }
    /**
     * d0, j and P take Ib, Jb and Kb, the first entries after F's Hb, though they are written
     * after the other extras.
     */
    @Override
    public int d0() { return R.styleable.Ib; }
    @Override
    public int j() { return R.styleable.Jb; }
    @Override
    public int P() { return R.styleable.Kb; }
    /**
     * V alone among the extra accessors is not a lookup; AttrSourceExtra.AttrExtraDefaults.a
     * receives this instance and supplies the answer.
     */
    @Override
    public int V() { return AttrSourceExtra.AttrExtraDefaults.a(this); }
}
