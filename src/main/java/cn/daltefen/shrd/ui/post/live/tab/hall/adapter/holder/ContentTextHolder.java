/*
 * Row holder for a plain text entry in the live hall list. It renders the entry's text as HTML,
 * with clickable links in the w colour.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.base.BaseHolder;

import movement.LinkMovement;

import liveitem.TextItem;

import app.comment.TextEllipsizer;

public class ContentTextHolder extends BaseHolder {
    public TextView textView;

    public ContentTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        this.textView = itemView.findViewById(R.id.Oj);
    }

    public void bindText(TextItem content) {
        String text = content.getText();
        // Newlines become double breaks because HTML rendering would otherwise fold them into
        // spaces; the text must be non-null here.
        text = text.replace("\n", "<br /><br />");
        textView.setText(Html.fromHtml(text));
        textView.setLinkTextColor(context.getResources().getColor(R.color.w));
        textView.setMovementMethod(LinkMovement.getInstance());
        // Called last, after the text, link colour and movement method are already in place on the
        // view.
        TextEllipsizer.applyPaperUrlSpans(textView, R.color.w);
    }
}
