/*
 * Turns each LiveDetailPage into one flat list of rows in items: a DateItem, the LiveCont itself
 * as its title row, a TextItem and ImageItems. getItemViewType maps each row's class to a view
 * type, onCreateViewHolder inflates that type's layout, and bindItem casts the row for the
 * matching holder. lastDate is shared state between calls. setData clears it together with the
 * rows. appendData keeps it, so a day that continues onto the next page gets no second date row.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.bean.LiveCont;
import cn.daltefen.shrd.bean.LiveData;
import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.ContentDateHolder;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.ContentImageHolder;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.ContentTextHolder;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.ContentTitleHolder;

import liveitem.DateItem;
import liveitem.ImageItem;
import liveitem.TextItem;

/**
 * The live hall list (old interface): each entry of the page's lists is shown as its title row,
 * its text row (when it has text) and one row per picture; a date row comes before the first
 * entry of each day.
 */
public class LiveHallAdapter extends RecyclerAdapter<LiveDetailPage> {
    /**
     * These are the values getItemViewType returns and onCreateViewHolder switches on; they only
     * need to differ from each other.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_IMAGE = 3;

    /**
     * Rows in display order, so an adapter position indexes this list directly.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    /**
     * The pubDate of the last date row added. TextUtils.equals treats two nulls as equal, so a
     * first entry whose pubDate is null gets no date row.
     */
    private String lastDate;

    public LiveHallAdapter(Context context, LiveDetailPage page) {
        super(context);
        // The rows are built before the adapter is attached, so no notify call is needed here.
        addRows(page);
    }

    /**
     * data must be a LiveDetailPage or null, or the cast throws. A null page, data or list adds
     * nothing, and entries with a null content list are skipped. Example: cont1 (day A, with text
     * and 2 pictures), cont2 (day A, nothing else) and cont3 (day B) give 8 rows: Date A, cont1,
     * Text, Image, Image, cont2, Date B, cont3.
     */
    private void addRows(BaseInfo data) {
        LiveDetailPage page = (LiveDetailPage) data;
        if (page == null || page.getData() == null || page.getData().getList() == null) {
            return;
        }
        for (LiveData liveData : page.getData().getList()) {
            if (liveData.getContList() == null) {
                continue;
            }
            for (LiveCont cont : liveData.getContList()) {
                // Only a change from the previous entry's date adds a row, and dates are not
                // sorted. Entries dated A, B, A therefore give three date rows.
                if (!TextUtils.equals(lastDate, cont.getPubDate())) {
                    lastDate = cont.getPubDate();
                    items.add(new DateItem(cont));
                }
                items.add(cont);
                // isEmpty covers both a null and an empty description.
                if (!TextUtils.isEmpty(cont.getDesc())) {
                    items.add(new TextItem(cont.getDesc()));
                }
                if (cont.getTextImages() != null) {
                    for (ImageObject image : cont.getTextImages()) {
                        items.add(new ImageItem(image, cont));
                    }
                }
            }
        }
    }

    @Override
    public void setData(BaseInfo data) {
        items.clear();
        // With lastDate cleared, the first entry of the new data gets its date row again.
        lastDate = null;
        addRows(data);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(BaseInfo data) {
        // The rows added after this size are the new ones. An empty page gives a count of 0.
        int start = items.size();
        addRows(data);
        notifyItemRangeInserted(start, items.size() - start);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, and anything else counts as a picture. Items must
        // therefore only hold the four row classes.
        Object item = items.get(position);
        if (item instanceof DateItem) {
            return TYPE_DATE;
        } else if (item instanceof LiveCont) {
            return TYPE_TITLE;
        } else if (item instanceof TextItem) {
            return TYPE_TEXT;
        }
        return TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATE:
                return new ContentDateHolder(inflater.inflate(R.layout.item_live_hall_date, parent, false));
            case TYPE_TITLE:
                return new ContentTitleHolder(inflater.inflate(R.layout.item_live_hall_title, parent, false));
            case TYPE_TEXT:
                return new ContentTextHolder(inflater.inflate(R.layout.item_live_hall_text, parent, false));
            default:
                return new ContentImageHolder(inflater.inflate(R.layout.item_live_hall_image, parent, false));
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for this row's view type, so each cast matches its row.
        Object item = items.get(position);
        if (holder instanceof ContentDateHolder) {
            ((ContentDateHolder) holder).bindContent((DateItem) item);
        } else if (holder instanceof ContentTitleHolder) {
            ((ContentTitleHolder) holder).bindTitle((LiveCont) item);
        } else if (holder instanceof ContentTextHolder) {
            ((ContentTextHolder) holder).bindText((TextItem) item);
        } else if (holder instanceof ContentImageHolder) {
            ((ContentImageHolder) holder).bindImage((ImageItem) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
