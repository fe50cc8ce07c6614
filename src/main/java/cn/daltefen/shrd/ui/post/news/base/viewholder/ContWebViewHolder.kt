/*
 * Holds the WebViewContainer found under R.id.jk in the item view and passes each article body to
 * it for rendering.
 */
package cn.daltefen.shrd.ui.post.news.base.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.ui.post.news.base.web.WebViewContainer

class ContWebViewHolder : RecyclerView.ViewHolder {

    private var webView: WebViewContainer? = null

    constructor(view: View) : super(view) {
        bindWebView(view)
    }

    fun bindWebView(bindSource: View) {
        webView = bindSource.findViewById(R.id.jk)
    }

    fun loadData(newsDetailBody: NewsDetailBody) {
        // Throws if the item view has no child with that id, because webView is then null.
        webView!!.loadData(newsDetailBody)
    }

    fun getWebView() = webView
}
