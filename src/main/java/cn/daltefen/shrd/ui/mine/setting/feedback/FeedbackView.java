/*
 * The view contract for the feedback form. It covers showing feedback entries, images and
 * attachments as Channel lists, checking and clearing the input, and three ways to send the
 * fields.
 */
package cn.daltefen.shrd.ui.mine.setting.feedback;

import java.util.ArrayList;

import channel.Channel;

import app.base.TaskScheduler;

public interface FeedbackView extends TaskScheduler {

    void showFeedbackList(Channel channel);

    boolean checkInputValid();

    void showImages(ArrayList<Channel> images);

    void showAttachments(ArrayList<Channel> attachments);

    void clearInput();

    /**
     * submitFeedback and uploadFeedback take the same fields in the same order, attachments
     * included.
     */
    void submitFeedback(String subtitleId, String title, String content,
                        String phone, String mail, ArrayList<Channel> attachments);

    /**
     * A draft keeps the text fields only, without attachments.
     */
    void saveDraft(String subtitleId, String title, String content, String phone, String mail);

    void uploadFeedback(String subtitleId, String title, String content, String phone, String mail, ArrayList<Channel> attachments);
}
