/*
 * Mutable bean holding a count and four strings, author, title, summary and url, each read or
 * replaced through its own accessor with no checks or copying.
 */
package app.data;

public final class DetailInfo {

    /**
     * Starts at 0 and has no setter in this class.
     */
    private int count;
    /**
     * Strings start as "", so a getter returns null only after a setter has stored null.
     */
    private String author = "";
    private String title = "";
    private String summary = "";
    private String url = "";

    public final String getAuthor() {
        return author;
    }

    public final int getCount() {
        return count;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setAuthor(String v) {
        this.author = v;
    }

    public final void setSummary(String v) {
        this.summary = v;
    }

    public final void setTitle(String v) {
        this.title = v;
    }

    public final void setUrl(String v) {
        this.url = v;
    }
}
