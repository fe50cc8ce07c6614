/*
 * Marker interface that inherits TaskScheduler's contract and declares nothing itself.
 */
package app.page;

import app.base.TaskScheduler;

public interface PagePresenter extends TaskScheduler {
}
