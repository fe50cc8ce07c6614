/*
 * Live-hall tab that plugs a LiveHallAdapter and a NewsHallPresenter into the generic
 * LiveHallFragment. newInstance stores the content id and detail page as fragment arguments under
 * "key_cont_id" and "key_cont_data". The two factory overrides receive a content id and detail
 * page and build the adapter and the controller from them.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.content.news;

import android.os.Bundle;

import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.ui.post.live.tab.hall.LiveHallFragment;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.LiveHallAdapter;

import app.live.hall.LiveHallTabCallback;
import app.live.hall.LiveHallTabListener;

public class NewsHallFragment extends LiveHallFragment<LiveHallTabCallback> implements LiveHallTabListener {

    public static NewsHallFragment newInstance(String contentId, LiveDetailPage data) {
        Bundle bundle = new Bundle();
        bundle.putString("key_cont_id", contentId);
        bundle.putParcelable("key_cont_data", data);
        NewsHallFragment fragment = new NewsHallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LiveHallAdapter createAdapter(LiveDetailPage container) {
        return new LiveHallAdapter(context, container);
    }

    @Override
    protected LiveHallTabCallback createController(String contentId, LiveDetailPage container) {
        // The fragment passes itself to the presenter as its LiveHallTabListener.
        return new NewsHallPresenter(this, contentId, container);
    }
}
