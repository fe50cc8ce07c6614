/*
 * Holds three strings initialised to ""; alpha and beta are read and replaced through accessor
 * pairs that store the given reference as is.
 */
package app.data;

/**
 * 持有 String 类型的可变数据，通过 getter/setter 访问。
 */
public final class ValueHolder {

    private String alpha = "";

    private String beta = "";

    private String gamma = "";

    public final String getAlpha() {
        return this.alpha;
    }

    public final void setAlpha(String v) {
        this.alpha = v;
    }

    public final String getBeta() {
        return this.beta;
    }

    public final void setBeta(String v) {
        this.beta = v;
    }
}
