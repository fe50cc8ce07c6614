/*
 * Shows an about screen: the app name and version text are filled in during initSwipeBack, which
 * then asks AboutPresenter for the about data, and the presenter answers through showAbout with
 * the intro text. initSwipeBack and showAbout write to views that bindView looks up, so bindView
 * has to run first. The presenter is created in onCreate and detached in onDestroyView.
 */
package cn.daltefen.shrd.ui.mine.setting.adbout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import appinfo.AppInfo;

import cn.bratetia.android.widget.JustifyTextView;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.PaperAbout;
import cn.daltefen.shrd.ui.mine.common.MineBaseFragment;

import util.PreviewMode;

import about.AboutPresenter;
import about.AboutView;

public class AboutFragment extends MineBaseFragment implements AboutView {
    public TextView appNameText;
    public View statusBarView;
    public TextView versionText;

    public JustifyTextView introText;
    AboutPresenter presenter;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();

        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showAbout(PaperAbout about) {
        // Each newline is doubled so that paragraphs are split by a blank line; for example "a\nb"
        // becomes "a\n\nb".
        String intro = about.getAboutInfo().getIntroduction().replace("\n", "\n\n");
        introText.setText(intro);
    }

    @Override
    public void bindView(View contentView) {
        super.bindView(contentView);
        introText = contentView.findViewById(R.id.b);
        appNameText = contentView.findViewById(R.id.Gg);
        statusBarView = contentView.findViewById(R.id.Hg);
        versionText = contentView.findViewById(R.id.oj);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v0;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar.statusBarDarkFont(true).titleBar(statusBarView).init();
    }

    @Override
    protected void initSwipeBack(final Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        // The version is a formatted string resource, with the version name passed as its
        // argument.
        appNameText.setText(R.string.a);

        // preview builds show the version name with an extra ".7" suffix
        if (PreviewMode.INSTANCE.isPreview()) {
            versionText.setText(getString(R.string.i, AppInfo.getVersionName() + ".7"));
        } else {
            versionText.setText(getString(R.string.i, AppInfo.getVersionName()));
        }
        loadAboutInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadAboutInfo goes through this presenter, so it has to be created before initSwipeBack
        // calls that method.
        presenter = new AboutPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the creation in onCreate: the presenter is detached once the view is torn
        // down.
        presenter.detach();
    }

    /**
     * Asks the presenter for the about data, which arrives later in showAbout.
     */
    public void loadAboutInfo() {
        presenter.loadAbout();
    }
}
