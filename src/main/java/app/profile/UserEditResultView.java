/*
 * A LoadingView that is told when a user edit succeeds.
 */
package app.profile;

import app.base.LoadingView;

public interface UserEditResultView extends LoadingView {

    void onEditSucceeded();
}
