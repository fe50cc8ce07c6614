/*
 * Submits a report reason. commitReason2 packs its three arguments into a request map and sends it
 * through the PaperService obtained from ServiceFactory. The result goes to a ReasonSubscriber,
 * which updates the attached ReasonView.
 */
package report;

import cn.daltefen.shrd.network.PaperService;

import java.util.HashMap;

import app.net.ServiceFactory;

import app.rx.RxHelper;

import app.base.BasePresenter;

public class ReasonPresenterImpl extends BasePresenter implements ReasonPresenter {

    public ReasonPresenterImpl(ReasonView reasonView) {
        super(reasonView);
    }

    @Override
    public void commitReason2(String str, String str2, String str3) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("commentId", str);
        hashMap.put("type", str2);
        hashMap.put("objectType", str3);
        ((PaperService) ServiceFactory.getInstance().getService(PaperService.class)).commitReason(hashMap).compose(RxHelper.ioToMainTransformer()).subscribe(new ReasonSubscriber(this));
    }
}
