package cn.daltefen.shrd.ui.base.pay.dialog;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialogFragment;
import cn.daltefen.shrd.databinding.FragmentMapSelectBinding;

import app.util2.MapAppChecker;

/**
 * Lets the user pick one of the installed map apps (Baidu, Amap, Tencent) and opens it; apps that
 * are not installed are not offered.
 */
public class MapSelectFragment extends CompatDialogFragment {

    public static MapSelectFragment newInstance() {
        return new MapSelectFragment();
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
        binding.tvBaidu.setVisibility(MapAppChecker.INSTANCE.hasBaiduMap() ? View.VISIBLE : View.GONE);
        binding.tvGaode.setVisibility(MapAppChecker.INSTANCE.hasAmapMap() ? View.VISIBLE : View.GONE);
        binding.tvTengxun.setVisibility(MapAppChecker.INSTANCE.hasTencentMap() ? View.VISIBLE : View.GONE);
        binding.tvBaidu.setOnClickListener(v -> openMapApp("com.baidu.BaiduMap"));
        binding.tvGaode.setOnClickListener(v -> openMapApp("com.autonavi.minimap"));
        binding.tvTengxun.setOnClickListener(v -> openMapApp("com.tencent.map"));
        binding.mShareBtnCancel.setOnClickListener(v -> dismiss());
    }

    private void openMapApp(String packageName) {
        Intent intent = requireContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        }
        dismiss();
    }
}
