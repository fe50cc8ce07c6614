/*
 * Builds a feedback submit screen on the common submit fragment by supplying its layout, finished
 * message and progress message resources, plus a factory that passes an upload progress value.
 */
package cn.daltefen.shrd.ui.mine.setting.feedback.view;

import android.os.Bundle;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.dialog.submit.CommonSubmitFragment;

/**
 * Opens the common submit screen with feedback layout and strings.
 */
public class FeedbackSubmitFragment extends CommonSubmitFragment {

    /**
     * Stores the progress float under key_upload_progress as the fragment's only argument, so a
     * new instance always carries a progress value.
     */
    public static FeedbackSubmitFragment newInstanceWithProgress(float progress) {
        Bundle args = new Bundle();
        args.putFloat("key_upload_progress", progress);
        FeedbackSubmitFragment fragment = new FeedbackSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.X;
    }

    @Override
    protected int getFinishedMessageRes() {
        return R.string.m0;
    }

    @Override
    protected int getProgressMessageRes() {
        return R.string.n0;
    }
}
