/*
 * Shows upload progress in a non-cancelable dialog that switches among uploading, success and
 * failure views, driven by an int state that callers feed through onUploadProgress. Buttons act
 * only by posting EventBus events (cancel, retry, resume) for whatever subscribes to them. The
 * stored progress only rises, so lower values still move the bar but leave the text as it was.
 */
package cn.daltefen.shrd.ui.dialog.submit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

import com.dinuscxj.progressbar.CircleProgressBar;

import submitevent.SubmitDoingCancelEvent;
import submitevent.SubmitErrorCancelEvent;
import submitevent.SubmitErrorRetryEvent;
import submitevent.UploadResumeEvent;

import org.greenrobot.eventbus.EventBus;

public class CommonSubmitFragment extends CompatDialogFragment {
    public CircleProgressBar progressBar;
    public TextView progressText;
    public TextView successText;
    public LinearLayout failureLayout;
    public ImageView statusIcon;
    public TextView actionButton;
    public View secondaryContainer;
    public TextView secondaryButton;

    /**
     * 0 before any update, 1 uploading, 2 success view, 3 failure view. States 0 and 1 share the
     * uploading view, but only 1 accepts progress.
     */
    private int state;
    /**
     * The highest value applied so far, seeded from the key_upload_progress argument. 100 or more
     * counts as finished.
     */
    private float progress;

    public CommonSubmitFragment() {
    }

    private void showUploadingState() {
        progressText.setVisibility(View.VISIBLE);
        successText.setVisibility(View.GONE);
        failureLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.GONE);
        secondaryContainer.setVisibility(View.GONE);
        statusIcon.setImageResource(R.drawable.D);
        actionButton.setText(R.string.L0);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SubmitDoingCancelEvent());
            }
        });
        // Reapplies the stored value so the text is refilled whenever this view is shown again.
        updateProgress(progress);
    }

    private void updateProgress(float value) {
        // The bar always follows the raw value, truncated to int, even when the text is not
        // updated.
        progressBar.setProgress((int) value);
        // Zero, a value below the stored one, or NaN returns here. For example, with 40 stored, 35
        // moves the bar to 35 and returns; 60 stores 60 and shows the progress message; 100 shows
        // the finished message.
        if (value == 0f || !(value >= progress)) {
            return;
        }

        progress = value;
        if (value >= 100f) {
            progressText.setText(getString(getFinishedMessageRes(), value));
        } else {
            progressText.setText(getString(getProgressMessageRes(), value));
        }
    }

    private void showSuccessState() {
        progressText.setVisibility(View.GONE);
        successText.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        // Only this view shows the secondary button and its container.
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryContainer.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.E);
        actionButton.setText(R.string.L0);
        secondaryButton.setText(R.string.S0);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SubmitErrorCancelEvent());
            }
        });
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SubmitErrorRetryEvent());
            }
        });
    }

    private void showFailureState() {
        progressText.setVisibility(View.GONE);
        successText.setVisibility(View.GONE);
        failureLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.GONE);
        secondaryContainer.setVisibility(View.GONE);
        statusIcon.setImageResource(R.drawable.F);
        actionButton.setText(R.string.Q0);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new UploadResumeEvent());
            }
        });
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.progressBar = view.findViewById(R.id.N1);
        this.progressText = view.findViewById(R.id.fg);
        this.successText = view.findViewById(R.id.gg);
        this.failureLayout = view.findViewById(R.id.ig);
        this.statusIcon = view.findViewById(R.id.hg);
        this.actionButton = view.findViewById(R.id.V0);
        this.secondaryContainer = view.findViewById(R.id.Y0);
        this.secondaryButton = view.findViewById(R.id.W0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.S;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // formatProgressText returns an empty string, so the bar draws no text and progressText
        // carries the figure.
        this.progressBar.setProgressFormatter((progress, max) -> formatProgressText(progress, max));
        Bundle arguments = this.getArguments();
        // getArguments must not be null or this line throws, and a missing key reads as 0, which
        // leaves the text untouched.
        this.progress = arguments.getFloat("key_upload_progress");
        // Posted to the bar's message queue, so the uploading view is drawn after setupViews
        // returns. The state is still 0 at this point.
        this.progressBar.post(() -> this.showUploadingState());
    }

    /**
     * For example, from state 0 a call with (50, 1) switches the state to 1, redraws the uploading
     * view with the stored value and then applies 50. Values that arrive in state 0, 2 or 3 are
     * ignored.
     */
    public void onUploadProgress(float value, int newState) {
        this.applyState(newState);
        if (this.state == 1) {
            this.updateProgress(value);
        }

    }

    private void applyState(final int newState) {
        // Skipping a repeated state keeps each progress tick from resetting texts and listeners.
        if (this.state == newState) {
            return;
        }

        this.state = newState;

        // Any other value is stored but changes no view.
        switch (newState) {
            case 1:
            case 0:
                this.showUploadingState();
                break;
            case 2:
                this.showSuccessState();
                break;
            case 3:
                this.showFailureState();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.c);
        // Neither back nor a touch outside closes the dialog; only code dismisses it.
        this.setCancelable(false);
    }

    private static CharSequence formatProgressText(int progress, int max) {
        return "";
    }

    /**
     * Subclasses can override this and the next method to change the messages; the finished one
     * applies at 100 or more.
     */
    protected int getFinishedMessageRes() {
        return R.string.O0;
    }

    protected int getProgressMessageRes() {
        return R.string.P0;
    }

    public boolean isUploading() {
        // False in state 0, even though the uploading view is shown then.
        return this.state == 1;
    }

    public boolean isFailed() {
        return this.state == 3;
    }
}
