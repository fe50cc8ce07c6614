package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The RecyclerView at the root of a feed screen (collections, comments). */
public class FeedRootRecyclerView extends RecyclerView {

    public FeedRootRecyclerView(Context context) {
        super(context);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
