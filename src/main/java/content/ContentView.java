/*
 * Marks the content list view, adding nothing beyond ListView.
 */
package content;

import app.presenter.ListView;

public interface ContentView extends ListView {
}
