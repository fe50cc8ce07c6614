package livetext;

import app.base.BasePresenter;

import cn.daltefen.shrd.bean.reprot.ReportObject;

/**
 * Loads a live text page. Subclasses load the data in loadData(); release() (called when the page
 * starts or retries) runs it.
 */
public abstract class LiveTextPresenter extends BasePresenter {

    protected String contId;
    protected ReportObject reportObject;

    public LiveTextPresenter(LiveTextView view, String contId, ReportObject reportObject) {
        super(view);
        this.contId = contId;
        this.reportObject = reportObject;
    }

    /**
     * Drops the requests of an earlier load; subclasses start the new requests after this.
     */
    public void loadData() {
        disposables.clear();
    }

    @Override
    public void release() {
        loadData();
    }
}
