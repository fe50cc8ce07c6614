/*
 * A TaskScheduler that accepts a map of user-edit parameters to submit.
 */
package app.profile;

import java.util.Map;

import app.base.TaskScheduler;

public interface UserEditView extends TaskScheduler {

    void submitUserEdit(Map parameters);
}
