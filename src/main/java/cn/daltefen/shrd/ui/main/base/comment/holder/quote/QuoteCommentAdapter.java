/*
 * Shows the replies under one root comment in a RecyclerView. The replies loaded so far are copied
 * into a display list. A footer placeholder follows them while the root's reply count exceeds what
 * is loaded and a next-page URL exists. Reply rows turn taps into CommentEvent posts on the
 * EventBus that carry addChildComment, so a posted reply is appended here. The footer posts a
 * ConsumerTask for the next URL, and its result comes back through onLoadMoreSuccess. Every data
 * change rebuilds the display list through refreshList before the matching notify call, so item
 * count and rows stay in step.
 */
package cn.daltefen.shrd.ui.main.base.comment.holder.quote;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;

import app.comment.CommentViewHelper;

import app.rx.task.ConsumerTask;

import app.toast.ToastUtils;

import app.util2.AppUtils;
import app.util2.CheckUtils;

import click.ClickUtils;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialog;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.ui.base.praise.PostPraiseView;

import com.sc.framework.component.popup.MenuPopup;

import event.CommentActionEvent;
import event.CommentEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import praise.PraiseStore;

import util.SafeParser;

public class QuoteCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Replies loaded so far: the list returned by getChildList is kept and appended to directly,
     * or a new list is used when that is null. It never holds the footer entry.
     */
    private final ArrayList childList;
    /**
     * What the RecyclerView shows: childList followed by at most one footer entry at the end,
     * rebuilt from scratch by refreshList.
     */
    private final ArrayList displayList;
    private final CommentObject rootComment;
    /**
     * The popup most recently built by showPopupMenu; both menu handlers dismiss it after acting
     * on any position.
     */
    private MenuPopup popupMenu;
    /**
     * Chooses the footer text in bindLoadMore: true after the constructor and addChildComment,
     * false after a page has been loaded.
     */
    private boolean expanded;
    /**
     * Next page address; an empty or null value stops refreshList from adding the footer, and each
     * successful page in onLoadMoreSuccess replaces it.
     */
    private String nextUrl;

    public QuoteCommentAdapter(Context context, CommentObject commentObject) {
        this.context = context;
        this.rootComment = commentObject;
        this.nextUrl = commentObject.getNextUrl();
        ArrayList children = commentObject.getChildList();
        if (children != null) {
            this.childList = children;
        } else {
            this.childList = new ArrayList<>();
        }
        this.displayList = new ArrayList<>();
        // Builds the initial display list before the RecyclerView first asks for the item count.
        refreshList(true);
    }

    private void bindLoadMore(LoadMoreHolder holder) {
        // When expanded, the text is formatted with the root's reply count string; otherwise a
        // fixed string resource is shown.
        if (this.expanded) {
            holder.countText.setText(this.context.getString(R.string.M, this.rootComment.getChildNums()));
        } else {
            holder.countText.setText(this.context.getString(R.string.N));
        }
    }

    private void bindComment(CommentHolder holder, int position) {
        CommentObject comment = (CommentObject) this.displayList.get(position);
        // Praise state is re-read from PraiseStore on every bind, so a praise made elsewhere shows
        // once the row is rebound.
        comment.setPraised(PraiseStore.isPraised(comment.getCommentId()));
        holder.position = position;
        holder.comment = comment;
        holder.replyText.setTag(comment);
        holder.contentText.setTag(comment);
        holder.praiseView.setHasPraised(comment.getPraised());
        holder.praiseView.setCommentObject(comment);
        holder.praiseView.setPraiseInfo(comment.getCommentId(), comment.getPraiseTimes(), false, 1);
        boolean emptyTime = TextUtils.isEmpty(comment.getPubTime());
        holder.timeText.setVisibility(emptyTime ? View.GONE : View.VISIBLE);
        holder.timeText.setText(comment.getPubTime());
        boolean emptyContent = TextUtils.isEmpty(comment.getContent());
        holder.contentText.setVisibility(emptyContent ? View.GONE : View.VISIBLE);
        // Rebuilt on each bind so the popup acts on the comment now held by this holder; avatar
        // taps and content long-presses reach it through performContentClick.
        holder.menuClickListener = view -> showPopupMenu(comment, view);
        // bindContent gets a listener that posts a CommentEvent for this comment.
        CommentViewHelper.bindContent(this.context, holder.contentText, holder.moreButton, comment,
                view -> EventBus.getDefault().post(new CommentEvent(comment)));
    }

    private void copyContent(String content) {
        // Passes the text to AppUtils.logMessage and then shows a toast.
        AppUtils.logMessage(content);
        ToastUtils.show(R.string.U);
    }

    private void showReportDialog(CommentObject comment) {
        Dialog dialog = new CompatDialog(context, R.style.c);
        dialog.setContentView(R.layout.U);
        // Cancel only closes the dialog; confirm also closes it and posts a CommentActionEvent
        // with the comment id.
        dialog.findViewById(R.id.c1).setOnClickListener(view -> onReportCancel(dialog, view));
        dialog.findViewById(R.id.Ob).setOnClickListener(view -> onReportConfirm(dialog, comment, view));
        dialog.show();
    }

    /**
     * Runs when the comment's author is the current user: position 0 opens the report dialog, 1
     * posts a reply CommentEvent whose callback is addChildComment, and 2 passes the content to
     * copyContent; any other position only dismisses.
     */
    private void handleOtherMenu(CommentObject comment, View item, int position) {
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    this.copyContent(comment.getContent());
                }
            } else {
                CommentEvent event = new CommentEvent(comment, null, this::addChildComment);
                EventBus.getDefault().post(event);
            }
        } else {
            this.showReportDialog(comment);
        }
        this.popupMenu.dismiss();
    }

    /**
     * Runs when the author is someone else: position 0 posts a reply CommentEvent, 1 passes the
     * content to copyContent, and 2 calls NavHelper.openReportDefault with the comment id.
     */
    private void handleOwnMenu(CommentObject comment, View item, int position) {
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    NavHelper.openReportDefault(comment.getCommentId());
                }
            } else {
                this.copyContent(comment.getContent());
            }
        } else {
            CommentEvent event = new CommentEvent(comment, null, this::addChildComment);
            EventBus.getDefault().post(event);
        }
        this.popupMenu.dismiss();
    }

    private void showPopupMenu(CommentObject comment, View anchor) {
        // The author check picks both the menu resource and which position handler runs; a new
        // MenuPopup is built on every call and stored so that handler can dismiss it.
        boolean isCurrentUser = CheckUtils.isCurrentUser(comment.getUserInfo());
        if (isCurrentUser) {
            this.popupMenu = new MenuPopup(this.context, R.menu.b, new MenuBuilder(this.context));
            this.popupMenu.setOnMenuItemClickListener((item, position) -> handleOtherMenu(comment, item, position));
        } else {
            this.popupMenu = new MenuPopup(this.context, R.menu.a, new MenuBuilder(this.context));
            this.popupMenu.setOnMenuItemClickListener((item, position) -> handleOwnMenu(comment, item, position));
        }
        this.popupMenu.show(anchor);
    }

    private static void onReportCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void onReportConfirm(Dialog dialog, CommentObject comment, View view) {
        dialog.dismiss();
        EventBus.getDefault().post(new CommentActionEvent(comment.getCommentId()));
    }

    @Override
    public int getItemViewType(int position) {
        // A footer entry is marked by an empty commentId and gets type 0 (LoadMoreHolder); any
        // other entry gets type 1 (CommentHolder), matching onCreateViewHolder.
        CommentObject comment = (CommentObject) this.displayList.get(position);
        boolean isEmpty = TextUtils.isEmpty(comment.getCommentId());
        return isEmpty ? 0 : 1;
    }

    public void addChildComment(CommentObject comment) {
        this.childList.add(comment);
        // Example: a count of "4" becomes "5"; a count that parses to 0 is left as it is, so the
        // footer test in refreshList still compares against 0.
        int childNums = SafeParser.toInt(this.rootComment.getChildNums());
        if (childNums != 0) {
            this.rootComment.setChildNums(String.valueOf(childNums + 1));
        }
        // Rebuilds in expanded mode and refreshes every row, because the new reply lands after the
        // existing replies and ahead of any footer.
        this.refreshList(true);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentHolder) {
            this.bindComment((CommentHolder) holder, position);
        } else if (holder instanceof LoadMoreHolder) {
            this.bindLoadMore((LoadMoreHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Any non-zero type inflates a reply row; type 0 inflates the footer.
        if (viewType != 0) {
            View itemView = inflater.inflate(R.layout.i3, parent, false);
            return new CommentHolder(itemView);
        }
        View itemView = inflater.inflate(R.layout.h3, parent, false);
        return new LoadMoreHolder(itemView);
    }

    /**
     * Returns whether a footer was appended. Example: reply count "5", three loaded replies and a
     * non-empty nextUrl give four entries with the footer last, and the call returns true. With
     * five loaded replies, or an empty nextUrl, it returns false and the list shows only the
     * replies.
     */
    public boolean refreshList(boolean expanded) {
        this.expanded = expanded;
        this.displayList.clear();
        this.displayList.addAll(this.childList);
        int childSize = this.childList.size();
        // 还有未加载的回复时，追加一个空 commentId 的占位项作为“加载更多”
        if (SafeParser.toInt(this.rootComment.getChildNums()) > childSize && !TextUtils.isEmpty(this.nextUrl)) {
            CommentObject footer = new CommentObject();
            footer.setCommentId("");
            this.displayList.add(footer);
            return true;
        }
        return false;
    }

    public void onLoadMoreSuccess(CommentList commentList) {
        // A response that fails the check leaves the lists and nextUrl untouched.
        if (!CheckUtils.isSuccess(commentList)) {
            return;
        }
        this.nextUrl = commentList.getData().getNextUrl();
        ArrayList<CommentObject> newList = commentList.getData().getCommentList();
        this.childList.addAll(newList);
        // dataSize includes the old footer if there was one, so dataSize - 1 is the old footer's
        // slot.
        int dataSize = this.displayList.size();
        boolean hasLoadMore = this.refreshList(false);
        int newSize = this.displayList.size();
        if (newSize > dataSize) {
            // Footer kept, for example: 3 replies plus the footer (4 entries), with 3 more loaded
            // and a count of 10, gives 7 entries. Rows 3 to 5 are inserted ahead of the footer,
            // and row 6, the footer, is rebound.
            if (hasLoadMore) {
                this.notifyItemRangeInserted(dataSize - 1, newSize - dataSize);
                this.notifyItemChanged(newSize - 1);
            } else {
                // Footer gone, for example: 3 replies plus the footer (4 entries), with 2 more
                // loaded and a count of 5, gives 5 entries. Slot 3 changes from footer to reply,
                // and one row is inserted at 4.
                this.notifyItemChanged(dataSize - 1);
                this.notifyItemRangeInserted(dataSize, newSize - dataSize);
            }
        } else {
            // A page that adds nothing leaves the size equal, or smaller if the footer drops, so
            // every row is refreshed.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.displayList.size();
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        public ViewGroup footerLayout;
        public TextView countText;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            this.initViews(itemView);
        }

        public void initViews(View itemView) {
            this.footerLayout = itemView.findViewById(R.id.e4);
            this.countText = itemView.findViewById(R.id.R5);
            this.footerLayout.setOnClickListener(view -> onFooterClick(view));
        }

        /**
         * Ignores rapid repeat taps keyed by the view id. With a network it posts a ConsumerTask
         * carrying the current nextUrl, with onLoadMoreSuccess as its callback; otherwise it shows
         * a toast.
         */
        public void loadMore(View view) {
            int id = view.getId();
            boolean fastClick = ClickUtils.isFastClick(id);
            if (fastClick) {
                return;
            }
            boolean netConnected = App.isNetConnected();
            if (netConnected) {
                EventBus.getDefault().post(new ConsumerTask(QuoteCommentAdapter.this.nextUrl, QuoteCommentAdapter.this::onLoadMoreSuccess));
            } else {
                ToastUtils.show(R.string.u1);
            }
        }

        private void onFooterClick(View view) {
            this.loadMore(view);
        }
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView avatar;
        public PostPraiseView praiseView;
        public TextView contentText;
        public View moreButton;
        public TextView timeText;
        public TextView replyText;
        /**
         * position, comment and menuClickListener are set in bindComment; menuClickListener stays
         * null until the holder is first bound.
         */
        int position;
        CommentObject comment;
        View.OnClickListener menuClickListener;

        public CommentHolder(View itemView) {
            super(itemView);
            this.initViews(itemView);
        }

        public void initViews(View itemView) {
            this.avatar = itemView.findViewById(R.id.hb);
            this.praiseView = itemView.findViewById(R.id.r2);
            this.contentText = itemView.findViewById(R.id.Li);
            this.moreButton = itemView.findViewById(R.id.k2);
            this.timeText = itemView.findViewById(R.id.Fg);
            this.replyText = itemView.findViewById(R.id.pe);
            this.container = itemView.findViewById(R.id.I1);
            // Container, content and reply-text taps all open a reply; avatar taps and content
            // long-presses open the popup menu instead.
            this.container.setOnClickListener(view -> onContainerClick(view));
            this.contentText.setOnClickListener(view -> onContentTextClick(view));
            this.replyText.setOnClickListener(view -> onReplyTextClick(view));
            this.avatar.setOnClickListener(view -> onAvatarClick(view));
            this.contentText.setOnLongClickListener(view -> onContentLongClick(view));
        }

        public void performContentClick(View view) {
            int id = view.getId();
            boolean fastClick = ClickUtils.isFastClick(id);
            if (fastClick) {
                return;
            }
            // The content view is always the popup anchor, whichever view was tapped.
            this.menuClickListener.onClick(this.contentText);
        }

        public void openReply(View view) {
            int id = view.getId();
            boolean fastClick = ClickUtils.isFastClick(id);
            if (fastClick) {
                return;
            }
            CommentObject comment = this.comment;
            // Passing addChildComment as the callback lets the reply produced from this event be
            // appended to this adapter.
            CommentEvent event = new CommentEvent(comment, null, QuoteCommentAdapter.this::addChildComment);
            EventBus.getDefault().post(event);
        }

        private void onContainerClick(View view) {
            this.openReply(view);
        }

        private void onContentTextClick(View view) {
            this.openReply(view);
        }

        private void onReplyTextClick(View view) {
            this.openReply(view);
        }

        private void onAvatarClick(View view) {
            this.performContentClick(view);
        }

        private boolean onContentLongClick(View view) {
            this.performContentClick(view);
            // Returning true consumes the long-press, so the content view's click listener does
            // not also fire.
            return true;
        }
    }
}
