package presenter;

import app.base.AttachedView;
import app.base.BasePresenter;

import cn.daltefen.shrd.bean.reprot.ReportObject;

/**
 * Base presenter of a live text page: it knows the content id and where the page was opened from
 * (reportObject, may be null). Subclasses load the page in loadData.
 */
public abstract class LiveTextPresenter extends BasePresenter {

    protected final String contId;
    protected final ReportObject reportObject;

    public LiveTextPresenter(AttachedView view, String contId, ReportObject reportObject) {
        super(view);
        this.contId = contId;
        this.reportObject = reportObject;
    }

    /**
     * Starts a load; requests of a load still running are dropped first.
     */
    public void loadData() {
        disposables.clear();
    }
}
