package liveitem;

/**
 * Live hall row: the text of a live item.
 */
public class TextItem {

    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
