package jsinfo;

/**
 * JSON argument of a JS bridge call: the QR code info sent by a page (QRInfo).
 */
public class QrInfo {
}
