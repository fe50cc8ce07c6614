/*
 * Live-hall tab that pairs the generic LiveHallFragment with a VideoHallPresenter. newInstance
 * stores the content id and detail page as arguments. It does not override createAdapter, so the
 * adapter comes from LiveHallFragment.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.content.video;

import android.os.Bundle;

import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.ui.post.live.tab.hall.LiveHallFragment;

import app.hall.HallTabPresenter;
import app.hall.HallTabView;

public class VideoHallFragment extends LiveHallFragment<HallTabView> implements HallTabPresenter {

    public static VideoHallFragment newInstance(String contentId, LiveDetailPage data) {
        Bundle bundle = new Bundle();
        bundle.putString("key_cont_id", contentId);
        bundle.putParcelable("key_cont_data", data);
        VideoHallFragment fragment = new VideoHallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected HallTabView createController(String contentId, LiveDetailPage container) {
        return new VideoHallPresenter(this, contentId, container);
    }
}
