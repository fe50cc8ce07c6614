/*
 * Marks the content list presenter, adding nothing beyond ListActions.
 */
package content;

import app.presenter.ListActions;

public interface ContentPresenter extends ListActions {
}
