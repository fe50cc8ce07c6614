/*
 * Plain result pair; the constructor takes the message before the code.
 */
package app.pay;

/** @noinspection ALL*/
public class PayResult {
    public int code;
    public String message;

    public PayResult(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
