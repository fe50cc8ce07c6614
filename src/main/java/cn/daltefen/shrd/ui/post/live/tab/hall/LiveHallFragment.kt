/*
 * Abstract base for a recycler screen of live detail entries. Subclasses turn the content id
 * string and the parcelled LiveDetailPage from the arguments into a presenter, and the adapter is
 * built from the data the base supplies.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall

import android.content.Intent

import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.LiveDetailPage
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.LiveHallAdapter

abstract class LiveHallFragment<LP : LiveHallPresenter?> : RecyclerFragment<LiveDetailPage, LiveHallAdapter, LiveHallPresenter>(),
    LiveHallView {
    override fun createPresenter(): LiveHallPresenter {
        // Arguments are required; without them this throws.
        val args = arguments!!
        return createController(args.getString("key_cont_id"), args.getParcelable("key_cont_data"))
    }

    protected abstract fun createController(
        contId: String?,
        liveDetailPage: LiveDetailPage?
    ): LiveHallPresenter

    override fun getLayoutId(): Int {
        return R.layout.f1
    }

    protected override fun isImmersionBarEnabled(): Boolean {
        return false
    }

    override fun createAdapter(t: LiveDetailPage?): LiveHallAdapter {
        return LiveHallAdapter(context, t)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request 1 whose RESULT extra is true makes the presenter reload.
        if (requestCode == 1) if (data?.getBooleanExtra("RESULT", false) == true) {
            (presenter!! as LiveHallPresenter).refresh()
        }
    }
}
