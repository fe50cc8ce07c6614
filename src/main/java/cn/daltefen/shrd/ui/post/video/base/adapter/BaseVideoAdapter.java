/*
 * Video detail adapter that puts three fixed header rows in front of the comments from
 * Comment2Adapter. The content row is at position 0 (type 250), the ad at 1 (251) and the
 * recommendations at 2 (252). Every later position gets its view type from the parent after
 * subtracting the header count. The ContDetailPage comes from the CommentList, and setData
 * replaces it only when the new list carries one. forwardCont is worked out again from the page on
 * construction and on each setData. The forward accessors depend on isForwardEnabled, which
 * returns false here, so they give empty strings unless a subclass overrides it.
 */
package cn.daltefen.shrd.ui.post.video.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.ContDetailPage;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.WaterMark;
import cn.daltefen.shrd.databinding.ItemNormRecommendBinding;
import cn.daltefen.shrd.ui.main.base.comment.Comment2Adapter;
import cn.daltefen.shrd.ui.post.news.base.adapter.relate.RecommendViewHolder;
import cn.daltefen.shrd.ui.post.video.base.adapter.holder.ContentAdViewHolder;
import cn.daltefen.shrd.ui.post.video.base.adapter.holder.ContentViewHolder;

import java.util.ArrayList;

import app.util2.CheckUtils;

public class BaseVideoAdapter extends Comment2Adapter {
    /**
     * First qualifying recommended item, or null if none has qualified yet.
     */
    ListContObject forwardCont;
    public ContDetailPage detailPage;
    protected String contId;

    /**
     * Holder from the most recent creation of a type 250 row. updateDetail uses it.
     */
    ContentViewHolder contentHolder;

    public BaseVideoAdapter(Context mContext, CommentList data) {
        super(mContext, data, 3, false);
        // data must be non-null, since its detail page is read directly.
        this.detailPage = data.getContDetailPage();
        findForwardCont();
    }

    // Picks the first recommended item with an accepted forward type that is not the current content
    private void findForwardCont() {
        // detailPage and its data must be non-null here.
        ArrayList<ListContObject> recommendConts = this.detailPage.getData().getRecommendConts();
        if (recommendConts != null) {
            for (ListContObject relateNews : recommendConts) {
                // The current content is skipped by comparing ids with TextUtils.equals, which
                // accepts null ids. forwardCont is not cleared first, so if nothing qualifies the
                // earlier choice stays.
                if (CheckUtils.isEnabled((relateNews.getForwardType())) && !TextUtils.equals(this.detailPage.getData().getContent().getContId(), relateNews.getContId())) {
                    this.forwardCont = relateNews;
                    break;
                }
            }
        }
    }

    /**
     * Like the two getters below, this returns a row position, not a view type: getItemViewType
     * compares the position with these values.
     */
    protected int getRecommendViewType() {
        return 2;
    }

    protected int getAdViewType() {
        return 1;
    }

    public int getContentViewType() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getContentViewType()) {
            return 250;
        } else if (position == getAdViewType()) {
            return 251;
        } else if (position == getRecommendViewType()) {
            return 252;
        }
        // For example, position 5 asks the parent for the type of comment 2.
        return super.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Header holders bind from detailPage. Any other holder is passed to the parent with the
        // position as it came in.
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).bindData(detailPage, contId);
        } else if (holder instanceof ContentAdViewHolder) {
            ((ContentAdViewHolder) holder).bindData(detailPage, hasRecommendations());
        } else if (holder instanceof RecommendViewHolder) {
            ((RecommendViewHolder) holder).bind(detailPage);
        } else {
            super.bindItem(holder, position);
        }
    }

    @Override
    public void setData(CommentList data) {
        ContDetailPage contDetailPage = data.getContDetailPage();
        if (contDetailPage != null) {
            // A page without detail keeps the previous one, and forwardCont is then searched again
            // within it.
            this.detailPage = contDetailPage;
        }
        findForwardCont();
        super.setData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 250:
                // Kept for updateDetail. A later creation replaces it.
                contentHolder = new ContentViewHolder(inflater.inflate(R.layout.D7, parent, false));
                return contentHolder;
            case 251:
                return new ContentAdViewHolder(inflater.inflate(R.layout.I7, parent, false));
            case 252:
                return new RecommendViewHolder(ItemNormRecommendBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    public String getWaterMarkSize() {
        // With isForwardEnabled returning false here, this always returns "".
        if (isForwardEnabled()) {
            WaterMark waterMark = getForwardCont().getWaterMark();
            if (waterMark != null) {
                return waterMark.getVideoSize();
            }
        }
        return "";
    }

    public boolean isForwardEnabled() {
        return false;
    }

    public ListContObject getForwardCont() {
        return forwardCont;
    }

    public String getForwardName() {
        return isForwardEnabled() ? getForwardCont().getName() : "";
    }

    /**
     * True only for a non-null, non-empty recommendation list. The ad holder receives this value.
     */
    protected boolean hasRecommendations() {
        ArrayList<ListContObject> recommendConts = detailPage.getData().getRecommendConts();
        return recommendConts != null && recommendConts.size() > 0;
    }

    @Override
    public int getItemCount() {
        // For example, 10 comment rows give 13 rows. The 3 must match getHeaderCount.
        return super.getItemCount() + 3;
    }

    @Override
    public void appendData(CommentList data) {
        super.appendData(data);
    }

    public int getHeaderCount() {
        return 3;
    }

    public void updateDetail(ContDetailPage detailPage) {
        // contentHolder is null until a type 250 row has been created, so this must not be called
        // before then.
        contentHolder.refreshDetail(detailPage);
    }
}
