/*
 * Binds a VideoNormPresenterView to BasePostPresenter with the content id and report object,
 * passing the fixed value 1 as the last argument.
 */
package cn.daltefen.shrd.ui.post.video.nom;

import cn.daltefen.shrd.bean.reprot.ReportObject;

import contract.BasePostPresenter;

public class VideoNormPresenter extends BasePostPresenter implements VideoNormView {

    public VideoNormPresenter(VideoNormPresenterView fragment, long cont_id, ReportObject reportObject) {
        super(fragment, cont_id, reportObject, 1);
    }
}
