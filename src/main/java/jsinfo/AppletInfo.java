package jsinfo;

/**
 * JSON argument of a JS bridge call: the WeChat mini program that a page asks to open (weChatApplet).
 */
public class AppletInfo {
}
