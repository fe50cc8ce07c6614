package cn.daltefen.shrd.ui.base.praise;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.net.ServiceFactory;
import app.rx.RxHelper;
import app.util2.CheckUtils;

import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.bean.ContentObject;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.PraiseResult;
import cn.daltefen.shrd.body.CommentBody;
import cn.daltefen.shrd.body.NewsDetailBody;
import cn.daltefen.shrd.network.PaperService;

import java.util.HashMap;

import praise.PraiseStore;

/**
 * The praise ("like") button of a content or a comment: its text is the praise count, and it is
 * selected once praised (the layout's drawable shows the two states). A tap praises, or takes the
 * praise back, through like/contLike (a content) or like/commentLike (a comment), and counts it
 * when the server agrees. A content whose praise is closed takes no taps.
 */
public class PostPraiseView extends AppCompatTextView implements View.OnClickListener {

    /** Praise of a content. */
    public static final int TYPE_CONTENT = 0;
    /** Praise of a comment. */
    public static final int TYPE_COMMENT = 1;

    private String objectId;
    private int praiseCount;
    private boolean closed;
    private int type = TYPE_CONTENT;
    private boolean requesting;
    private CommentBody commentBody;

    public PostPraiseView(Context context) {
        this(context, null);
    }

    public PostPraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PostPraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setHasPraised(boolean praised) {
        setSelected(praised);
    }

    /** "1" means praised. */
    public void setHasPraised(String praised) {
        setSelected(CheckUtils.isTrueString(praised));
    }

    /** Binds the content or comment (type) of the id, its praise count and whether praise is closed. */
    public void bindPraise(String id, String praiseTimes, boolean closed, int type) {
        this.objectId = id;
        this.closed = closed;
        this.type = type;
        commentBody = null;
        praiseCount = parseCount(praiseTimes);
        showCount();
    }

    public void setPraiseInfo(String id, String praiseTimes, boolean closed, int type) {
        bindPraise(id, praiseTimes, closed, type);
    }

    public void setContentObject(ContentObject content) {
        if (content == null) {
            return;
        }
        setHasPraised(content.getPraised());
        bindPraise(content.getContId(), content.getPraiseTimes(), CheckUtils.isTrue(content.getClosePraise()), TYPE_CONTENT);
    }

    public void setContentObject(NewsDetailBody detail) {
        if (detail == null) {
            return;
        }
        bindPraise(String.valueOf(detail.getContId()), detail.getPraiseTimes(), false, TYPE_CONTENT);
    }

    public void setListContObject(ListContObject content) {
        if (content == null) {
            return;
        }
        setHasPraised(content.isPraised());
        bindPraise(content.getContId(), content.getPraiseTimes(), CheckUtils.isTrue(content.getClosePraise()), TYPE_CONTENT);
    }

    public void setCommentObject(CommentObject comment) {
        if (comment == null) {
            return;
        }
        setHasPraised(comment.getPraised());
        bindPraise(comment.getCommentId(), comment.getPraiseTimes(), false, TYPE_COMMENT);
    }

    /**
     * A comment of the detail pages; it carries no praised flag, so whether it is praised comes
     * from PraiseStore, and a praise writes its new count back to it.
     */
    public void setCommentObject(CommentBody comment) {
        if (comment == null) {
            return;
        }
        setHasPraised(PraiseStore.isPraised(comment.getCommentId()));
        bindPraise(String.valueOf(comment.getCommentId()), comment.getPraiseTimes(), false, TYPE_COMMENT);
        commentBody = comment;
    }

    @Override
    public void onClick(View v) {
        if (closed || requesting || TextUtils.isEmpty(objectId)) {
            return;
        }
        final boolean cancel = isSelected();
        // The comment as bound at the tap: the view may be bound to another one when the answer comes.
        final String commentId = type == TYPE_COMMENT ? objectId : null;
        final CommentBody body = commentBody;
        final String id = objectId;
        final int tapType = type;
        HashMap<String, Object> params = new HashMap<>(2);
        params.put(type == TYPE_COMMENT ? "commentId" : "contId", objectId);
        params.put("cancel", cancel);
        PaperService service = ServiceFactory.getInstance().create(PaperService.class);
        requesting = true;
        (type == TYPE_COMMENT ? service.commentPraise(params) : service.contentPraise(params))
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<PraiseResult>() {
                    @Override
                    public void onNext(PraiseResult result) {
                        super.onNext(result);
                        requesting = false;
                        if (CheckUtils.isSuccessCode(result)) {
                            if (id.equals(objectId) && tapType == type) {
                                praiseCount = Math.max(0, praiseCount + (cancel ? -1 : 1));
                                setSelected(!cancel);
                                showCount();
                            }
                            PraiseStore.setPraised(commentId, !cancel);
                            if (body != null) {
                                body.setPraiseTimes(String.valueOf(Math.max(0, parseCount(body.getPraiseTimes()) + (cancel ? -1 : 1))));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        requesting = false;
                        super.onError(throwable);
                    }
                });
    }

    private void showCount() {
        setText(praiseCount > 0 ? String.valueOf(praiseCount) : "");
    }

    private static int parseCount(String praiseTimes) {
        try {
            return TextUtils.isEmpty(praiseTimes) ? 0 : Integer.parseInt(praiseTimes.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
