/*
 * Passes a news detail body and the content id read from it to NormDetailsAdapter, so the body
 * must not be null.
 */
package cn.daltefen.shrd.ui.post.news.norm.adapter;

import android.content.Context;

import cn.daltefen.shrd.body.NewsDetailBody;
import cn.daltefen.shrd.ui.post.news.base.adapter.NormDetailsAdapter;

public class NewsNormAdapter extends NormDetailsAdapter {
    public NewsNormAdapter(Context context, NewsDetailBody newsContentBody) {
        super(newsContentBody, newsContentBody.getContId());
    }

}
