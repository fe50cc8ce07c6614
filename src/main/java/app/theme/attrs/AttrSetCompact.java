/*
 * Supplies a separate group of R.styleable indices behind the same AttrSource accessors as its
 * sibling sets. Callers choose the group just by choosing this class. There are no fields, and
 * every answer comes from the generated R class, so one instance may be shared. Only g and Y are
 * not direct lookups: they are handed to AttrSource.AttrDefaults together with this instance.
 */
package app.theme.attrs;

import cn.bratetia.android.widget.R;

/**
 * Declared final and implementing only AttrSource, it offers none of the further accessors found
 * on the sets that also implement AttrSourceExtra.
 */
public final class AttrSetCompact implements AttrSource {
    @Override
    public int a() { return R.styleable.oa; }
    @Override
    public int c() { return R.styleable.ja; }
    @Override
    public int i() { return R.styleable.ha; }
    @Override
    public int q() { return R.styleable.ia; }
    @Override
    public int S() { return R.styleable.ka; }
    @Override
    public int i0() { return R.styleable.la; }
    @Override
    public int M() { return R.styleable.ma; }
    @Override
    public int g0() { return R.styleable.na; }
    @Override
    public int u() { return R.styleable.pa; }
    @Override
    public int A() { return R.styleable.qa; }
    @Override
    public int B() { return R.styleable.ra; }
    @Override
    public int Q() { return R.styleable.sa; }
    @Override
    public int R() { return R.styleable.ta; }
    @Override
    public int O() { return R.styleable.ua; }
    @Override
    public int N() { return R.styleable.va; }
    @Override
    public int p() { return R.styleable.wa; }
    @Override
    public int W() { return R.styleable.xa; }
    @Override
    public int Z() { return R.styleable.ya; }
    @Override
    public int z() { return R.styleable.za; }
    @Override
    public int K() { return R.styleable.Aa; }
    /**
     * r maps to Da while h and b0 map to Ba and Ca, the same crossing seen in the other sets. Keep
     * each return tied to its method when editing.
     */
    @Override
    public int r() { return R.styleable.Da; }
    @Override
    public int h() { return R.styleable.Ba; }
    @Override
    public int b0() { return R.styleable.Ca; }
    @Override
    public int k() { return R.styleable.Ea; }
    /**
     * e, L and U return Ha, Ga and Fa, in reverse of their method order.
     */
    @Override
    public int e() { return R.styleable.Ha; }
    @Override
    public int L() { return R.styleable.Ga; }
    @Override
    public int U() { return R.styleable.Fa; }
    /**
     * w returns Ja and x returns Ia, swapped relative to their listing.
     */
    @Override
    public int w() { return R.styleable.Ja; }
    @Override
    public int x() { return R.styleable.Ia; }
    @Override
    public int I() { return R.styleable.Ka; }
    @Override
    public int o() { return R.styleable.La; }
    @Override
    public int E() { return R.styleable.Ma; }
    @Override
    public int G() { return R.styleable.Na; }
    @Override
    public int b() { return R.styleable.Oa; }
    @Override
    public int l() { return R.styleable.Pa; }
    @Override
    public int F() { return R.styleable.Qa; }
    @Override
    public int C() { return R.styleable.Ra; }
    @Override
    public int f0() { return R.styleable.Sa; }
    @Override
    public int n() { return R.styleable.Ta; }
    @Override
    public int T() { return R.styleable.Ua; }
    @Override
    public int D() { return R.styleable.Va; }
    @Override
    public int m() { return R.styleable.Wa; }
    /**
     * Both defaults receive this instance. The pairing is crossed: g goes to AttrDefaults.b and Y
     * to AttrDefaults.a.
     */
    @Override
    public int g() { return AttrSource.AttrDefaults.b(this); }
    @Override
    public int Y() { return AttrSource.AttrDefaults.a(this); }
}
