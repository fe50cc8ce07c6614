package notice;

import app.base.LoadingView;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CancellationNotice;

/**
 * View of the account cancellation notice page.
 */
public interface CancellationNoticeView extends LoadingView {

    void showNotice(CancellationNotice cancellationNotice);

    void showLogoffResult(BaseInfo baseInfo);
}
