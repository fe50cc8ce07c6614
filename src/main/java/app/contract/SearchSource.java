package app.contract;

import app.presenter.ListView;

/** The view of a node's content list, shown by a NodeSource. */
public interface SearchSource extends ListView {}
