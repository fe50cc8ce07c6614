/*
 * Share modes, each carrying an int code that runs from 1 to 6 in declaration order.
 */
package cn.daltefen.shrd.sharesdk;

public enum ShareOption {
    NORMAL(1),
    NORMAL_QR(2),
    NOT_SYSTEM_COPY(3),
    QR(4),
    QR_MEP(5),
    NORMAL_SPECIAL_QR(6);

    public int value;

    ShareOption(int i) {
        value = i;
    }
}
