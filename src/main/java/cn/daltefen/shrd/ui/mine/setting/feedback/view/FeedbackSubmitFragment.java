package cn.daltefen.shrd.ui.mine.setting.feedback.view;

import android.os.Bundle;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.leaknews.dialog.LeakNewsSubmitFragment;

/**
 * Opens the leak-news submit screen with feedback layout and strings.
 */
public class FeedbackSubmitFragment extends LeakNewsSubmitFragment {

    /**
     * Progress is kept in the arguments under "key_upload_progress", so it survives fragment
     * re-creation.
     */
    public static FeedbackSubmitFragment newInstanceWithProgress(float progress) {
        Bundle args = new Bundle();
        args.putFloat("key_upload_progress", progress);
        FeedbackSubmitFragment fragment = new FeedbackSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.X;
    }

    @Override
    protected int getNoviceGuideType() {
        return R.string.m0;
    }

    @Override
    protected int getLoadingCallback() {
        return R.string.n0;
    }
}
