/*
 * Shows a tappable list of choices for one profile field and submits the tapped choice as a user
 * edit. initSwipeBack fills the list and the field key from a DictLis argument, or from the area
 * string array with the key "area" when that argument is absent. onViewReady binds the same list
 * to an adapter, and a tap sends a one-entry map through the presenter created in onCreate. On
 * success the keyboard is hidden, a toast is shown and the activity's back press closes the
 * screen.
 */
package cn.daltefen.shrd.ui.mine.userinfo.change.area;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.UserEditPresenter;
import app.profile.UserEditResultView;
import app.toast.ToastUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.DictLis;
import cn.daltefen.shrd.ui.mine.common.MineBaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChangePersonInfoFragment extends MineBaseFragment implements UserEditResultView {
    public TextView tv_title;
    /**
     * Backing list handed to the adapter in onViewReady; handleItemClick reads it by the clicked
     * position.
     */
    private final ArrayList<String> mList = new ArrayList<>();
    private UserEditPresenter mUserEditPresenter;
    /**
     * Name of the profile field being changed, used as the map key in handleItemClick.
     */
    private String mKey;
    public ViewGroup container;
    public RecyclerView recycler_view;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_person_info;
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        tv_title = ((TextView) root.findViewById(R.id.tv_title));
        container = ((ViewGroup) root.findViewById(R.id.top_container));
        recycler_view = ((RecyclerView) root.findViewById(R.id.recycler_view));
    }

    @Override
    public void onEditSucceeded() {
        hideSoftInput();
        ToastUtils.showToast(R.string.modify_success);
        getActivity().onBackPressed();
    }

    @Override
    protected void initSwipeBack(final Bundle arguments) {
        super.initSwipeBack(arguments);
        // The Parcelable is read from getArguments(), not from the arguments parameter.
        DictLis dictLis = (DictLis) getArguments().getParcelable("key_person_dictlis");
        if (dictLis != null){
            tv_title.setText(dictLis.getTitle());
            mList.addAll(dictLis.getValue());
            mKey = dictLis.getKey();
        }else {
            tv_title.setText(getString(R.string.area_title));
            String[] areaItems = getResources().getStringArray(R.array.area_items);
            Collections.addAll(mList, areaItems);
            mKey = "area";
        }
    }


    /**
     * Builds a single-entry map and submits it. For example, with mKey "area" and a tap on
     * position 2 the map is {"area": mList.get(2)}. mUserEditPresenter must already exist from
     * onCreate.
     */
    private void handleItemClick(BaseQuickAdapter helperBaseQuickAdapter, View view, int i) {
        Map<String, String> values = new HashMap<>();
        values.put(mKey, mList.get(i));
        mUserEditPresenter.submitUserEdit(values);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_change_person_info, mList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String item) {
                baseViewHolder.setText(R.id.tv_item, item);
            }
        };
        adapter.setOnItemClickListener((helperBaseQuickAdapter, view, i) ->
                handleItemClick(helperBaseQuickAdapter, view, i));
        recycler_view.setAdapter(adapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserEditPresenter = new UserEditPresenter(this);
    }

}
