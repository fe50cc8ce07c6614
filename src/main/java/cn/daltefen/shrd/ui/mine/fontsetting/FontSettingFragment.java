/*
 * Screen for choosing the app font and a text size from 1 to 5. bindView binds the radio buttons
 * and their click handlers. onViewReady checks the options that match the saved font and size.
 * Clicks write new choices through App.setAppFont and AppPrefs.setFontSize. Each font option is
 * drawn in its own typeface as a preview.
 */
package cn.daltefen.shrd.ui.mine.fontsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.mine.common.MineBaseFragment;

import typeface.TypefaceUtils;

import click.ClickUtils;

import storage.AppPrefs;

public class FontSettingFragment extends MineBaseFragment {

    /**
     * Uses an empty arguments bundle; the screen reads its state from App and AppPrefs rather than
     * from arguments.
     */
    public static FontSettingFragment newInstance() {
        Bundle args = new Bundle();
        FontSettingFragment fragment = new FontSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public RadioButton fzFontRadio;

    public RadioButton systemFontRadio;

    public RadioButton textSize5Radio;

    public RadioButton textSize4Radio;

    public RadioButton textSize3Radio;

    public RadioButton textSize2Radio;

    public RadioButton textSize1Radio;

    public TextView titleView;

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        this.titleView = rootView.findViewById(R.id.Gg);
        this.fzFontRadio = rootView.findViewById(R.id.Kf);
        this.systemFontRadio = rootView.findViewById(R.id.mg);
        this.textSize4Radio = rootView.findViewById(R.id.P4);
        this.textSize3Radio = rootView.findViewById(R.id.N4);
        this.textSize2Radio = rootView.findViewById(R.id.Q4);
        this.textSize1Radio = rootView.findViewById(R.id.R4);
        this.textSize5Radio = rootView.findViewById(R.id.O4);

        // Both font options share one handler, which tells them apart by view id.
        this.fzFontRadio.setOnClickListener(v -> {
            onFontSelected(v);
        });
        this.systemFontRadio.setOnClickListener(v -> {
            onFontSelected(v);
        });
        this.textSize5Radio.setOnClickListener(v -> {
            applyTextSize5();
        });
        this.textSize4Radio.setOnClickListener(v -> {
            applyTextSize4();
        });
        this.textSize3Radio.setOnClickListener(v -> {
            applyTextSize3();
        });
        this.textSize2Radio.setOnClickListener(v -> {
            applyTextSize2();
        });
        this.textSize1Radio.setOnClickListener(v -> {
            applyTextSize1();
        });
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        // titleView is bound in bindView, so that must have run before this call.
        titleView.setText(R.string.r0);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // Only the exact "fonts/SYSTEM.TTF" path checks the system option; any other stored value,
        // null included, checks the other font.
        if (TextUtils.equals(App.getAppFont(), "fonts/SYSTEM.TTF")) {
            systemFontRadio.setChecked(true);
        } else {
            fzFontRadio.setChecked(true);
        }
        updateFontPreview();
        // A stored size outside 1 to 5 leaves every size option unchecked.
        switch (AppPrefs.getFontSize()) {
            case 1:
                textSize1Radio.setChecked(true);
                break;
            case 2:
                textSize2Radio.setChecked(true);
                break;
            case 3:
                textSize3Radio.setChecked(true);
                break;
            case 4:
                textSize4Radio.setChecked(true);
                break;
            case 5:
                textSize5Radio.setChecked(true);
                break;
        }
    }

    public void onFontSelected(View v) {
        // Debounced per view id, so a fast repeat on the same option is ignored and leaves the
        // font unchanged.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.Kf) {
            App.setAppFont("fonts/FZBIAOYSK.TTF");
        } else if (id == R.id.mg) {
            App.setAppFont("fonts/SYSTEM.TTF");
        }
        updateFontPreview();
    }

    /**
     * Each size handler debounces on its own button's id, matching the id bound to that button in
     * bindView, and then saves its size. For example, tapping the button bound to R.id.O4 saves
     * size 5.
     */
    public void applyTextSize5() {
        if (ClickUtils.isFastClick(R.id.O4)) {
            return;
        }
        AppPrefs.setFontSize(5);
    }

    public void applyTextSize4() {
        if (ClickUtils.isFastClick(R.id.P4)) {
            return;
        }
        AppPrefs.setFontSize(4);
    }

    public void applyTextSize3() {
        if (ClickUtils.isFastClick(R.id.N4)) {
            return;
        }
        AppPrefs.setFontSize(3);
    }

    public void applyTextSize2() {
        if (ClickUtils.isFastClick(R.id.Q4)) {
            return;
        }
        AppPrefs.setFontSize(2);
    }

    public void applyTextSize1() {
        if (ClickUtils.isFastClick(R.id.R4)) {
            return;
        }
        AppPrefs.setFontSize(1);
    }

    /**
     * Reloads both typefaces from assets each time it is called, so each option's label always
     * shows its own font, whatever is selected.
     */
    private void updateFontPreview() {
        systemFontRadio.setTypeface(
                TypefaceUtils.createFromAsset(App.appContext.getAssets(), "fonts/SYSTEM.TTF")
        );
        fzFontRadio.setTypeface(TypefaceUtils.createFromAsset(App.appContext.getAssets(), "fonts/FZBIAOYSK.TTF"));
    }

    /**
     * Turns off the immersion bar that MineBaseFragment enables.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.M0;
    }
}
