package app.font;

/** The share platform whose results are told through the share dialog's own context. */
public final class RefreshKernel {

    /** ShareSDK's name of the WeChat platform. */
    public static String fontName = "Wechat";

    private RefreshKernel() {
    }
}
