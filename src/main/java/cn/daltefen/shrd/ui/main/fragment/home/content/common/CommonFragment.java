/*
 * A placeholder page that shows a title from its arguments over a background color picked at
 * random from nine holo colors each time its view is created.
 */
package cn.daltefen.shrd.ui.main.fragment.home.content.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;

import java.util.ArrayList;
import java.util.Random;

public class CommonFragment extends BaseFragment {
    /**
     * Holds nine framework color resource ids, filled once when the class loads; the pick in
     * onViewCreated indexes into it.
     */
    private static final ArrayList colorResIds = new ArrayList();

    public TextView titleView;

    public ViewGroup container;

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
        // nextInt(size) yields 0 to 8, so a draw of 3 picks holo_green_dark; the entry is cast
        // back to int because the list holds boxed resource ids.
        container.setBackgroundResource((int) colorResIds.get(new Random().nextInt(colorResIds.size())));
        // No factory sets key_cont_title here, so the caller must supply arguments containing it.
        titleView.setText(getArguments().getString("key_cont_title"));
    }
}
