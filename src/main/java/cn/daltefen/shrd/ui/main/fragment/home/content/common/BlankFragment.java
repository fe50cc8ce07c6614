/*
 * A placeholder page that shows the title passed to newInstance in its title view.
 */
package cn.daltefen.shrd.ui.main.fragment.home.content.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;

import java.util.ArrayList;

public class BlankFragment extends BaseFragment {
    private static final ArrayList colorResIds = new ArrayList();

    public TextView titleView;

    public ViewGroup container;

    /**
     * The title travels in the arguments under key_cont_title, so it is kept with the fragment's
     * arguments across recreation and read back in onViewCreated.
     */
    public static BlankFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("key_cont_title", title);
        BlankFragment fragment = new BlankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    static {
        colorResIds.add(android.R.color.holo_blue_bright);
        colorResIds.add(android.R.color.holo_blue_dark);
        colorResIds.add(android.R.color.holo_blue_light);
        colorResIds.add(android.R.color.holo_green_dark);
        colorResIds.add(android.R.color.holo_green_light);
        colorResIds.add(android.R.color.holo_orange_dark);
        colorResIds.add(android.R.color.holo_orange_light);
        colorResIds.add(android.R.color.holo_red_dark);
        colorResIds.add(android.R.color.holo_red_light);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.H0;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Both views are looked up here, before onViewCreated uses titleView.
        container = view.findViewById(R.id.S2);
        titleView = view.findViewById(R.id.Eg);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments set by newInstance; a BlankFragment created through its plain
        // constructor has no arguments, and reading the title then throws.
        titleView.setText(getArguments().getString("key_cont_title"));
    }
}
