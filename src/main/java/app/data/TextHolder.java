package app.data;

/**
 * 持有 String 类型的可变数据，通过 getter/setter 访问。
 */
public final class TextHolder {

    /**
     * Starts as ""; the setter stores any value, including null, unchecked.
     */
    private String text = "";

    public final String getText() {
        return this.text;
    }

    public final void setText(String v) {
        this.text = v;
    }
}
