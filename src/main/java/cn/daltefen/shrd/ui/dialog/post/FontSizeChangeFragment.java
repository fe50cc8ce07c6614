/*
 * Lets the user choose one of five font sizes, stored in AppPrefs as 1 to 5, either by dragging a
 * SeekBar on a 0–1500 scale that snaps to the nearest label or by tapping a label. Snap points and
 * boundaries depend on the measured label row, so they are computed in a pre-draw callback set up
 * in onPostCreate. Only then is the SeekBar configured and placed at the stored size. The size is
 * saved when a label is tapped or a drag ends, never for positions in between.
 */
package cn.daltefen.shrd.ui.dialog.post;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;

import listener.PreDrawListener;

import storage.AppPrefs;

import screen.ScreenUtils;

public class FontSizeChangeFragment extends CompatDialogFragment implements SeekBar.OnSeekBarChangeListener {
    public SeekBar fontSizeSeekBar;
    public TextView cancelView;
    public ViewGroup sizeLabelContainer;
    public TextView smallLabel;
    public TextView mediumLabel;
    public TextView largeLabel;
    public TextView xlargeLabel;
    public TextView xxlargeLabel;
    /**
     * Thumb positions on the 0–1500 scale for sizes 1 to 5; they stay 0 until the pre-draw
     * callback fills them.
     */
    private int smallProgress;
    private int mediumProgress;
    private int largeProgress;
    private int xlargeProgress;
    private int xxlargeProgress;
    /**
     * Thresholds between neighbouring sizes: progress below smallBoundary means size 1, and so on.
     * Size 5 has no boundary because it takes everything from xlargeBoundary upwards.
     */
    private int smallBoundary;
    private int mediumBoundary;
    private int largeBoundary;
    private int xlargeBoundary;
    protected View dismissView;

    private int getCurrentProgress() {
        // Stored 2 and any unknown value both map to medium; for example, a stored 4 returns
        // xlargeProgress.
        switch (AppPrefs.getFontSize()) {
            case 1:
                return smallProgress;
            case 2:
            default:
                return mediumProgress;
            case 3:
                return largeProgress;
            case 4:
                return xlargeProgress;
            case 5:
                return xxlargeProgress;
        }
    }

    private void initSeekBar() {
        // Max must be set before setProgress, or the default ProgressBar max of 100 would clamp
        // values from the 1500 scale.
        fontSizeSeekBar.setMax(1500);
        fontSizeSeekBar.setOnSeekBarChangeListener(this);
        fontSizeSeekBar.setProgress(getCurrentProgress());
    }

    /**
     * Matches the tapped view against the label ids. Any other id, including the medium label's,
     * selects size 2.
     */
    public void onSizeSelected(View view) {
        int viewId = view.getId();
        if (viewId == R.id.sf) {
            fontSizeSeekBar.setProgress(smallProgress);
            AppPrefs.setFontSize(1);
        } else if (viewId == R.id.of) {
            fontSizeSeekBar.setProgress(largeProgress);
            AppPrefs.setFontSize(3);
        }else if (viewId == R.id.tf) {
            fontSizeSeekBar.setProgress(xlargeProgress);
            AppPrefs.setFontSize(4);
        }else if (viewId == R.id.pf) {
            fontSizeSeekBar.setProgress(xxlargeProgress);
            AppPrefs.setFontSize(5);
        } else {
            fontSizeSeekBar.setProgress(mediumProgress);
            AppPrefs.setFontSize(2);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.N0;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        fontSizeSeekBar = view.findViewById(R.id.Ye);
        cancelView = view.findViewById(R.id.c1);
        sizeLabelContainer = view.findViewById(R.id.qf);
        smallLabel = view.findViewById(R.id.sf);
        mediumLabel = view.findViewById(R.id.rf);
        largeLabel = view.findViewById(R.id.of);
        xlargeLabel = view.findViewById(R.id.tf);
        xxlargeLabel = view.findViewById(R.id.pf);
        dismissView = view.findViewById(R.id.S2);
        cancelView.setOnClickListener(this::onCancelClicked);
        dismissView.setOnClickListener(this::onDismissClicked);
        smallLabel.setOnClickListener(this::onSmallClicked);
        mediumLabel.setOnClickListener(this::onMediumClicked);
        largeLabel.setOnClickListener(this::onLargeClicked);
        xlargeLabel.setOnClickListener(this::onXLargeClicked);
        xxlargeLabel.setOnClickListener(this::onXXLargeClicked);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Label widths and positions are only known once layout has run, so the computation waits
        // until the seek bar is about to draw.
        fontSizeSeekBar.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(fontSizeSeekBar, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Boundaries split the free space between neighbouring labels; snap points sit at the label centres
                int width = sizeLabelContainer.getWidth();
                // The container width is a divisor below, so this expects a laid-out container of
                // nonzero width.
                int smallWidth = smallLabel.getWidth();
                int mediumWidth = mediumLabel.getWidth();
                int largeWidth = largeLabel.getWidth();
                int xlargeWidth = xlargeLabel.getWidth();
                int xxlargeWidth = xxlargeLabel.getWidth();
                int p1 = smallWidth + mediumWidth;
                int p2 = p1 + largeWidth;
                int p3 = p2 + xlargeWidth;
                int p4 = p3 + xxlargeWidth;
                int remain = width - p4;
                // Example: with a width of 1000, five labels of 100 each and remain 500, the
                // integer math gives boundaries of 243, 580, 918 and 1255.
                smallBoundary = 1500 * (smallWidth + remain / 8) / width;
                mediumBoundary = 1500 * (p1 + remain * 3 / 8) / width;
                largeBoundary = 1500 * (p2 + remain * 5 / 8) / width;
                xlargeBoundary = 1500 * (p3 + remain * 7 / 8) / width;
                // The end sizes snap 7.5dp in from each end rather than to label centres; if 7.5dp
                // is 15px on a width of 1000, small is 22 and xxlarge is 1478.
                smallProgress = (int) (1f * ScreenUtils.dpToPx(7.5f, getContext()) / width * 1500);
                // getLeft is relative to the label's parent; for example, left 300 and width 100
                // give a centre of 350, which becomes progress 525.
                mediumProgress = (int) (1f * (mediumLabel.getLeft() + mediumLabel.getWidth() / 2) / width * 1500);
                largeProgress = (int) (1f * (largeLabel.getLeft() + largeLabel.getWidth() / 2) / width * 1500);
                xlargeProgress = (int) (1f * (xlargeLabel.getLeft() + xlargeLabel.getWidth() / 2) / width * 1500);
                xxlargeProgress = 1500 - (int) (1f * ScreenUtils.dpToPx(7.5f, getContext()) / width * 1500);
                // Configures the SeekBar only after the positions exist, so the initial thumb
                // matches the stored size; returning true lets this frame draw.
                initSeekBar();
                return true;
            }
        }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.b);
    }

    @Override
    protected void setupBackground() {
        systemBar.init();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.m);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Left empty so that nothing is saved while dragging; the choice is committed in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int fontSize;
        // Example with the boundaries above: releasing at 600 fails the first two tests, passes <
        // 918, and snaps to size 3 at largeProgress.
        if (progress < smallBoundary) {
            fontSize = 1;
            progress = smallProgress;
        } else if (progress < mediumBoundary) {
            fontSize = 2;
            progress = mediumProgress;
        } else if (progress < largeBoundary) {
            fontSize = 3;
            progress = largeProgress;
        }else if (progress < xlargeBoundary) {
            fontSize = 4;
            progress = xlargeProgress;
        } else{
            fontSize = 5;
            progress = xxlargeProgress;
        }
        // Moves the thumb to the snap point, then saves the matching size.
        seekBar.setProgress(progress);
        AppPrefs.setFontSize(fontSize);
    }

    private void onCancelClicked(View view) {
        dismissDialog(view);
    }

    private void onDismissClicked(View view) {
        dismissDialog(view);
    }

    private void onSmallClicked(View view) {
        onSizeSelected(view);
    }

    private void onMediumClicked(View view) {
        onSizeSelected(view);
    }

    private void onLargeClicked(View view) {
        onSizeSelected(view);
    }

    private void onXLargeClicked(View view) {
        onSizeSelected(view);
    }

    private void onXXLargeClicked(View view) {
        onSizeSelected(view);
    }

    public void dismissDialog(View view) {
        dismiss();
    }
}
