/*
 * Declares nothing of its own; implementers need only VerCodeView's methods.
 */
package norvalia;

import app.login.verify.VerCodeView;

public interface ExtendedLoginView extends VerCodeView {

}
