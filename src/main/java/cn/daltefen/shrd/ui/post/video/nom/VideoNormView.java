/*
 * Declares a VideoPresenter subtype with no members of its own, which VideoNormPresenter
 * implements.
 */
package cn.daltefen.shrd.ui.post.video.nom;

import videodetail.VideoPresenter;

public interface VideoNormView extends VideoPresenter {
}
