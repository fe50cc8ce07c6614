package jsinfo;

/**
 * JSON argument of a JS bridge call: the file that a page asks to download (downloadInfo).
 */
public class DownloadInfo {
}
