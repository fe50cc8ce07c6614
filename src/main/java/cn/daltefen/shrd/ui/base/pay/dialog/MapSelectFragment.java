/*
 * Offers each map app that MapAppChecker reports as installed and opens the one the user taps.
 * newInstance stores the location's name and coordinates as arguments. onViewCreated hides the
 * rows of missing apps and wires each remaining row to openMapApp with that app's package name.
 * openMapApp builds a geo: intent from the arguments, or a plain launch intent when there are
 * none, starts it only if an activity resolves it, and dismisses the dialog either way.
 */
package cn.daltefen.shrd.ui.base.pay.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;
import cn.daltefen.shrd.body.LocationBody;
import cn.daltefen.shrd.databinding.FragmentMapSelectBinding;

import app.util2.MapAppChecker;

/**
 * Lets the user pick one of the installed map apps (Baidu, Amap, Tencent) and opens it at the
 * given location; apps that are not installed are not offered.
 */
public class MapSelectFragment extends CompatDialogFragment {

    /**
     * A null location leaves the arguments unset, which openMapApp reads as "just launch the app".
     */
    public static MapSelectFragment newInstance(LocationBody location) {
        MapSelectFragment fragment = new MapSelectFragment();
        if (location != null) {
            Bundle arguments = new Bundle();
            arguments.putString("locationName", location.getLocationName());
            arguments.putString("latitude", location.getLatitude());
            arguments.putString("longitude", location.getLongitude());
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    public void show(FragmentManager manager) {
        show(manager, MapSelectFragment.class.getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_select;
    }

    @Override
    protected void onViewCreated(View view) {
        FragmentMapSelectBinding binding = FragmentMapSelectBinding.bind(view);
        // A row is gone when its app isn't found, so a tap can only target an app the checker
        // reported.
        binding.tvBaidu.setVisibility(MapAppChecker.INSTANCE.hasBaiduMap() ? View.VISIBLE : View.GONE);
        binding.tvGaode.setVisibility(MapAppChecker.INSTANCE.hasAmapMap() ? View.VISIBLE : View.GONE);
        binding.tvTengxun.setVisibility(MapAppChecker.INSTANCE.hasTencentMap() ? View.VISIBLE : View.GONE);
        binding.tvBaidu.setOnClickListener(v -> openMapApp("com.baidu.BaiduMap"));
        binding.tvGaode.setOnClickListener(v -> openMapApp("com.autonavi.minimap"));
        binding.tvTengxun.setOnClickListener(v -> openMapApp("com.tencent.map"));
        binding.mShareBtnCancel.setOnClickListener(v -> dismiss());
    }

    private void openMapApp(String packageName) {
        // A location opens the app at that place (a geo: address with its name); without one the
        // app just starts.
        Bundle location = getArguments();
        // For example, latitude 31.2, longitude 121.5 and name "A B" give
        // geo:0,0?q=31.2,121.5(A%20B). setPackage keeps any other map app from handling the
        // intent.
        Intent intent = location == null
                ? requireContext().getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + location.getString("latitude") + ","
                + location.getString("longitude") + "(" + Uri.encode(location.getString("locationName")) + ")"))
                .setPackage(packageName);
        // getLaunchIntentForPackage returns null for a package with no launch entry, and
        // resolveActivity returns null when nothing handles the intent; either case skips
        // startActivity.
        if (intent != null && intent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(intent);
        }
        dismiss();
    }
}
