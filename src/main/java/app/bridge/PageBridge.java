/*
 * Marker interface that inherits every VerCodeView method and adds none.
 */
package app.bridge;

import app.login.verify.VerCodeView;

public interface PageBridge extends VerCodeView {
}
