package app.personal;

import app.presenter.ListActions;

/**
 * Names the ListActions contract for the personal-home content screen.
 */
public interface ContentPresenter extends ListActions {}
