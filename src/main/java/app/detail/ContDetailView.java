package app.detail;

import app.base.LoadingView;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ContDetailPage;

/** A screen showing a content's detail (favourite, praise, comment count), as loaded by CommentPresenter. */
public interface ContDetailView extends LoadingView {

    void showContDetail(ContDetailPage contDetailPage);

    /** The detail request was answered with an error code (info), or failed (null). */
    void showErrorInfo(BaseInfo info);
}
