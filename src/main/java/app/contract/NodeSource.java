package app.contract;

import app.presenter.ListActions;

/** The presenter of a node's content list (a subject's "more" list). */
public interface NodeSource extends ListActions {}
