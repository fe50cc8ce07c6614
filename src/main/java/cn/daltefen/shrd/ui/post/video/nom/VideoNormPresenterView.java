/*
 * Declares the view type that VideoNormPresenter takes, adding no members to FeedbackView.
 */
package cn.daltefen.shrd.ui.post.video.nom;

import videodetail.FeedbackView;

public interface VideoNormPresenterView extends FeedbackView {
}
