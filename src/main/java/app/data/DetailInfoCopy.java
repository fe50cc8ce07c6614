/*
 * Mutable bean with the same five fields as DetailInfo; setters exist only for url, author and
 * summary, while count and title are exposed through getters alone.
 */
package app.data;

public final class DetailInfoCopy {

    private int count;
    /**
     * Initialised to "", so a getter returns null only after its setter was passed null.
     */
    private String author = "";
    private String title = "";
    private String summary = "";
    private String url = "";

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getCount() {
        return count;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }
}
