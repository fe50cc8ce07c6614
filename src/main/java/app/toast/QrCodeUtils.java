/*
 * Encodes a string as a QR code with ZXing and paints it into an ARGB_8888 Bitmap. createQrBitmap
 * passes a full mask to renderQrBitmap$default, which fills in a default for each optional
 * argument whose bit is set and then calls renderQrBitmap. That method builds the encoding hints,
 * encodes the content and copies only the enclosing rectangle of the matrix into the bitmap. Empty
 * content, a negative size or a WriterException gives null.
 */
package app.toast;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;
import java.util.Map;

public final class QrCodeUtils {

    public static final QrCodeUtils INSTANCE = new QrCodeUtils();

    private QrCodeUtils() {
    }

    /**
     * Mask bits 8, 16, 32, 64 and 128 select the defaults for character set, error correction,
     * margin, foreground and background, in that order; the last argument is never read.
     */
    public static Bitmap renderQrBitmap$default(String str, int width, int height, String str2, String str3, String str4, int foreground, int background, int mask, Object obj) {
        if ((mask & 8) != 0) {
            str2 = "UTF-8";
        }
        String characterSet = str2;
        if ((mask & 16) != 0) {
            str3 = "H";
        }
        String errorCorrection = str3;
        if ((mask & 32) != 0) {
            str4 = "0";
        }
        String margin = str4;
        if ((mask & 64) != 0) {
            // -16777216 is 0xFF000000, opaque black, and the -1 below is 0xFFFFFFFF, opaque white.
            foreground = -16777216;
        }
        int foregroundColor = foreground;
        if ((mask & 128) != 0) {
            background = -1;
        }
        return renderQrBitmap(str, width, height, characterSet, errorCorrection, margin, foregroundColor, background);
    }

    public static final Bitmap createQrBitmap(String content, int qrWidth, int qrHeight) {
        // 248 is 8+16+32+64+128, so every optional argument takes its default: UTF-8, level H,
        // margin "0", black on white.
        return renderQrBitmap$default(content, qrWidth, qrHeight, null, null, null, 0, 0, 248, null);
    }

    public static final Bitmap renderQrBitmap(String content, int width, int height, String characterSet, String errorCorrection, String margin, int foregroundColor, int backgroundColor) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // A size of zero passes this check; only a negative width or height returns null here.
        if (width >= 0 && height >= 0) {
            try {
                // Null or empty hint strings are left out, so the encoder uses its own setting for
                // them.
                Map hints = new Hashtable<>();
                if (!TextUtils.isEmpty(characterSet)) {
                    hints.put(EncodeHintType.CHARACTER_SET, characterSet);
                }
                if (!TextUtils.isEmpty(errorCorrection)) {
                    hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
                }
                if (!TextUtils.isEmpty(margin)) {
                    hints.put(EncodeHintType.MARGIN, margin);
                }
                BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                // left, top, width and height of the area holding the code
                int[] rect = bitMatrix.getEnclosingRectangle();
                // The bitmap takes the rectangle's size, not the requested one: with a 300x300
                // request and a code found at (5,5) spanning 290x290, the result is 290x290.
                int rectWidth = rect[2];
                int rectHeight = rect[3];
                int[] pixels = new int[rectWidth * rectHeight];
                int top = rect[1];
                int bottom = rectHeight + top;
                for (int y = top; y < bottom; y++) {
                    int left = rect[0];
                    int right = rect[2] + left;
                    for (int x = left; x < right; x++) {
                        // Shifting by the rectangle's corner makes coordinates start at zero:
                        // matrix point (7,6) in a rectangle at (5,5) of width 290 lands at index
                        // 1*290+2 = 292.
                        int row = y - rect[1];
                        int column = x - rect[0];
                        if (bitMatrix.get(x, y)) {
                            pixels[row * rectWidth + column] = foregroundColor;
                        } else {
                            pixels[row * rectWidth + column] = backgroundColor;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
                // The stride is rectWidth because the rows are packed back to back in the array.
                bitmap.setPixels(pixels, 0, rectWidth, 0, 0, rectWidth, rectHeight);
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
