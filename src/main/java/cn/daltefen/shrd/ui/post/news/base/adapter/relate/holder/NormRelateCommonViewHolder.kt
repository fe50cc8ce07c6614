/*
 * Caches the child views of one related-content card row and handles taps on it. bindViews runs
 * from the constructor, looks up each view by id and attaches the click handler to the card root.
 * onCardClick reads the ListContObject from the tapped view's tag, stores the watermark's current
 * flow state on it, passes it to NavHelper and records click analytics.
 */
package cn.daltefen.shrd.ui.post.news.base.adapter.relate.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import flow.FlowCardBody
import app.font.NavHelper
import click.ClickUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.ListContObject
import cn.daltefen.shrd.ui.base.praise.PostPraiseView
import cn.daltefen.shrd.ui.base.waterMark.BaseWaterMarkView
import cn.daltefen.shrd.widget.text.CornerLabelTextView

class NormRelateCommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * All view fields stay null until bindViews runs, and any id missing from the layout leaves
     * its field null.
     */
    private var cardRoot: ConstraintLayout? = null
    private var cover: ImageView? = null
    private var waterMark: BaseWaterMarkView? = null
    private var cornerLabel: CornerLabelTextView? = null
    private var logo: ImageView? = null
    private var title: TextView? = null
    private var tagContainer: ViewGroup? = null
    private var subtitle: TextView? = null
    private var praiseView: PostPraiseView? = null
    private var timeView: TextView? = null
    private var sourceView: TextView? = null
    private var divider: View? = null
    private var bottomBar: LinearLayout? = null
    private var commentCount: TextView? = null
    private var bottomDivider: View? = null
    private var extraBar: LinearLayout? = null

    init {
        bindViews(itemView)
    }

    /**
     * The method is public, so calling it again with another view repoints every field and adds
     * the click handler to that view's card root.
     */
    fun bindViews(bindSource: View) {
        cover = bindSource.findViewById(R.id.zf)
        logo = bindSource.findViewById(R.id.wf)
        waterMark = bindSource.findViewById(R.id.If)
        title = bindSource.findViewById(R.id.Hf)
        tagContainer = bindSource.findViewById(R.id.Af)
        subtitle = bindSource.findViewById(R.id.Ef)
        praiseView = bindSource.findViewById(R.id.Ff)
        timeView = bindSource.findViewById(R.id.Gf)
        sourceView = bindSource.findViewById(R.id.xf)
        cornerLabel = bindSource.findViewById(R.id.Cf)
        cardRoot = bindSource.findViewById(R.id.Df)
        divider = bindSource.findViewById(R.id.Qb)
        commentCount = bindSource.findViewById(R.id.pb)
        bottomBar = bindSource.findViewById(R.id.Tb)
        bottomDivider = bindSource.findViewById(R.id.ob)
        extraBar = bindSource.findViewById(R.id.o1)
        // Throws if the layout has no card root, because the click handler cannot be attached
        // without it.
        cardRoot!!.setOnClickListener { onCardClick(it) }
    }

    fun onCardClick(view: View) {
        // Returns at once when ClickUtils.isFastClick reports true for this view's id, so nothing
        // below runs for that tap.
        if (ClickUtils.isFastClick(view.id)) return
        // The tapped view's tag must hold a ListContObject. Any other value, including null, makes
        // the cast throw.
        val obj = view.tag as ListContObject
        // flowShow is written before navigation so that the object passed to NavHelper carries the
        // watermark's current state.
        obj.flowShow = waterMark!!.currentFlowShow()
        NavHelper.doNothingWithContObject(obj)
        Analytics.trackContClick(obj.contId)
        Analytics.trackTitleClick(title, obj.contId)
    }

    // Returns an empty flow card body; no views are bound here.
    fun bindCard(item: ListContObject, contId: String?): FlowCardBody {
        return FlowCardBody()
    }

}
