/*
 * Maps each accessor of AttrSource to one int from the widget library's generated R.styleable
 * class. Code written against the interface can read this group's attributes without knowing which
 * set it holds. The class has no fields, so instances are interchangeable and calls may come in
 * any order. Two accessors, g and Y, have no entry of their own here and are answered by the
 * shared helpers in AttrSource.AttrDefaults.
 */
package app.theme.attrs;

import cn.bratetia.android.widget.R;

/**
 * Final and stateless, and it implements only AttrSource. Every lookup method returns an entry
 * from this one group of R.styleable names and never from a sibling set.
 */
public final class AttrSetBasic implements AttrSource {

    @Override
    public int a() { return R.styleable.hc; }

    @Override
    public int c() { return R.styleable.cc; }

    @Override
    public int i() { return R.styleable.ac; }

    @Override
    public int q() { return R.styleable.bc; }

    @Override
    public int S() { return R.styleable.dc; }

    @Override
    public int i0() { return R.styleable.ec; }

    @Override
    public int M() { return R.styleable.fc; }

    @Override
    public int g0() { return R.styleable.gc; }

    @Override
    public int u() { return R.styleable.ic; }

    @Override
    public int A() { return R.styleable.jc; }

    @Override
    public int B() { return R.styleable.kc; }

    @Override
    public int Q() { return R.styleable.lc; }

    @Override
    public int R() { return R.styleable.mc; }

    @Override
    public int O() { return R.styleable.nc; }

    @Override
    public int N() { return R.styleable.oc; }

    @Override
    public int p() { return R.styleable.pc; }

    @Override
    public int W() { return R.styleable.qc; }

    @Override
    public int Z() { return R.styleable.rc; }

    @Override
    public int z() { return R.styleable.sc; }

    @Override
    public int K() { return R.styleable.tc; }

    /**
     * r, h and b0 return wc, uc and vc, so r's entry comes after those of h and b0 rather than
     * straight after K's tc. Match returns by method name, not by position.
     */
    @Override
    public int r() { return R.styleable.wc; }

    @Override
    public int h() { return R.styleable.uc; }

    @Override
    public int b0() { return R.styleable.vc; }

    @Override
    public int k() { return R.styleable.xc; }

    /**
     * e, L and U take Ac, zc and yc, which run backwards against the method order.
     */
    @Override
    public int e() { return R.styleable.Ac; }

    @Override
    public int L() { return R.styleable.zc; }

    @Override
    public int U() { return R.styleable.yc; }

    /**
     * w and x are likewise crossed: w returns Cc and x returns Bc.
     */
    @Override
    public int w() { return R.styleable.Cc; }

    @Override
    public int x() { return R.styleable.Bc; }

    @Override
    public int I() { return R.styleable.Dc; }

    @Override
    public int o() { return R.styleable.Ec; }

    @Override
    public int E() { return R.styleable.Fc; }

    @Override
    public int G() { return R.styleable.Gc; }

    @Override
    public int b() { return R.styleable.Hc; }

    @Override
    public int l() { return R.styleable.Ic; }

    @Override
    public int F() { return R.styleable.Jc; }

    @Override
    public int C() { return R.styleable.Kc; }

    @Override
    public int f0() { return R.styleable.Lc; }

    @Override
    public int n() { return R.styleable.Mc; }

    @Override
    public int T() { return R.styleable.Nc; }

    @Override
    public int D() { return R.styleable.Oc; }

    @Override
    public int m() { return R.styleable.Pc; }

    /**
     * g is answered by AttrDefaults.b and Y, below, by AttrDefaults.a, each given this instance.
     * The helper letters are crossed relative to the method names.
     */
    @Override
    public int g() { return AttrSource.AttrDefaults.b(this); }

    @Override
    public int Y() { return AttrSource.AttrDefaults.a(this); }
}
