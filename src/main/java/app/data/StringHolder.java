/*
 * Holds one mutable string that starts as "" and is replaced as given by setValue, null included.
 */
package app.data;

/**
 * 持有 String 类型的可变数据，通过 getter/setter 访问。
 */
public final class StringHolder {

    private String value = "";

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String v) {
        this.value = v;
    }
}
