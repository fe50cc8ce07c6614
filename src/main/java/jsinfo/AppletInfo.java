package jsinfo;

/**
 * JSON argument of a JS bridge call: the WeChat mini program that a page asks to open (weChatApplet).
 */
public class AppletInfo {
    /** The mini program's original id (gh_...). */
    private String userName;
    /** The page to open in it, with its query; empty opens its home page. */
    private String path;

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }
}
