package about;

import app.base.LoadingView;

import cn.daltefen.shrd.bean.PaperAbout;

/**
 * View of the "about" page; AboutPresenter delivers the loaded about info through showAbout.
 */
public interface AboutView extends LoadingView {

    void showAbout(PaperAbout about);
}
