/*
 * Public fields with a pipe-separated toString, plus g(), which is built on abstract hooks. g()
 * returns false only when fewer than b() ms have passed since e() and d() is at least c(); once
 * b() ms have passed, it calls a with the current time and returns true.
 */
package cn.sharesdk.framework.b.b;

import com.mob.MobSDK;

public abstract class c_2 {
    public boolean g() {
        int limitTime = b();
        int max = c();

        long currentTime = System.currentTimeMillis();
        long lastTime = e();
        long diff = currentTime - lastTime;
        // With b() at 60000: last 59000 ms ago and d() at c() gives false; last 61000 ms ago runs
        // a(now) and gives true whatever d() is.
        if (diff < limitTime) {
            if (d() >= max) {
                return false;
            }
        } else {
            a(currentTime);
        }
        return true;
    }

    public void h() {
        f();
    }

    protected abstract String a();

    protected abstract long d();

    protected abstract long e();

    protected abstract int b();

    protected abstract int c();

    protected abstract void f();

    protected abstract void a(long currentTime);

    public String f;
    public String k;
    public String g;
    public int h ;
    public int j ;
    public String i;
    public String l;
    public long e ;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(a()).append(":")
                .append(e).append("|")
                .append(f).append("|")
                .append(MobSDK.getAppkey()).append("|")
                .append(g).append("|")
                .append(h).append("|")
                .append(i).append("|")
                .append(j).append("|")
                .append(k);
        return sb.toString();
    }
}
