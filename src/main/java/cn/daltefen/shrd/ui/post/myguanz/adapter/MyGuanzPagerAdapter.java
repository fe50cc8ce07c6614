package cn.daltefen.shrd.ui.post.myguanz.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.ui.main.fragment.home.content.base.HomeBaseContFragment;
import cn.daltefen.shrd.ui.main.fragment.home.content.normal.HomeNormContFragment;

import java.util.ArrayList;

/**
 * The pages of the old my-follows screen: one content list of its node (HomeNormContFragment, key
 * "key_node_object") per tab node, titled with the node's name.
 */
public class MyGuanzPagerAdapter extends SafeFragmentStatePagerAdapter {

    private ArrayList nodes;

    public MyGuanzPagerAdapter(@NonNull FragmentManager fm, ArrayList nodes) {
        super(fm);
        this.nodes = nodes;
    }

    /** The page that the pager opens on: the caller sets the pager to it itself. */
    public void setInitPrimaryItemPosition(int position) {
    }

    public void updateNodes(ArrayList nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /** A tap on the selected tab starts a refresh of its list. */
    public void handleTabReselected() {
        if (current instanceof HomeBaseContFragment) {
            ((HomeBaseContFragment) current).refreshLayout.autoRefresh();
        }
    }

    private Fragment current;

    @Override
    public void setPrimaryItem(@NonNull android.view.ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        current = (Fragment) object;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putParcelable("key_node_object", (NodeObject) nodes.get(position));
        HomeNormContFragment fragment = new HomeNormContFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((NodeObject) nodes.get(position)).getName();
    }
}
