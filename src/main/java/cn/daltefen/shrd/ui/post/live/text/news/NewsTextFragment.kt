/*
 * Fragment for a news text live page, built on BaseTextFragment, which supplies the pager,
 * detailPage data and the common presenter. onCreate reads the pending "to comment" flag, bindView
 * wires the praise, more and share views, and onCommentList consumes that flag and builds the
 * praise state, share helper and share content from a clone of liveInfo. Favorites are toggled
 * through toggleCollect, which sends add or cancel requests whose result handlers update
 * isFavorited and report the outcome to the caller's Consumer. Sharing and getShareType do nothing
 * useful until onCommentList has run with liveInfo present.
 */
package cn.daltefen.shrd.ui.post.live.text.news

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.util2.CheckUtils
import click.ClickUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.BaseInfo
import cn.daltefen.shrd.bean.CommentList
import cn.daltefen.shrd.bean.LivingRoomInfo
import cn.daltefen.shrd.bean.reprot.ReportObject
import cn.daltefen.shrd.sharesdk.model.common.VideoTextLiveContentShare
import cn.daltefen.shrd.ui.base.praise.PostPraiseView
import cn.daltefen.shrd.ui.dialog.post.PostMoreToolFragment
import cn.daltefen.shrd.ui.post.live.tab.adpter.content.news.NewsPagerAdapter
import cn.daltefen.shrd.ui.post.live.text.base.BaseTextFragment
import com.google.android.material.appbar.AppBarLayout
import app.contract2.PageView
import event.FavoriteRequest
import feedback.FeedbackView
import io.reactivex.functions.Consumer
import share.ShareHelper
import share.ShareDialogController as ShareType
import app.toast.ToastUtils

class NewsTextFragment : BaseTextFragment<NewsTextPresenter, NewsPagerAdapter>(), PageView,
    PostMoreToolFragment.ShareHost {

    companion object {

        @JvmStatic
        fun newInstance(intent: Intent): NewsTextFragment {
            return NewsTextFragment().apply {
                // The intent extras become the arguments that createPresenter and onCreate read
                // later.
                arguments = intent.getExtras()
            }
        }
    }

    private var moreToolFragment: PostMoreToolFragment? = null

    private var shareHelper: ShareHelper? = null

    private var shareContent: VideoTextLiveContentShare? = null

    /**
     * Set from arguments in onCreate and cleared the first time onCommentList runs.
     */
    private var toCommentPending = false
    private var commentList: CommentList? = null

    private var praiseView: PostPraiseView? = null

    private var appBarLayout: AppBarLayout? = null

    private var moreButton: View? = null
    private var shareButton: View? = null

    private fun onMoreClicked(v: View) {
        showMoreTool()
    }

    private fun onShareClicked(v: View) {
        share()
    }

    private fun cancelFavorite(afterResultTask: Consumer<Boolean>) {
        commonPresenter.cancelFavorite(FavoriteRequest(contId) {
            onCancelFavoriteResult(afterResultTask, it)
        })
    }

    /**
     * On success the task receives false, meaning the item is no longer collected; on failure it
     * receives true so the caller keeps its collected state.
     */
    private fun onCancelFavoriteResult(
        afterResultTask: Consumer<Boolean>,
        resp: BaseInfo
    ) {
        if (CheckUtils.isSuccessCode(resp)) {
            afterResultTask.accept(false)
            detailPage.data?.liveInfo?.let {
                it.isFavorited = "0"
                // The success toast shows only when liveInfo is loaded; the result task is
                // notified regardless.
                ToastUtils.showToast(R.string.y3)
            }
        } else {
            afterResultTask.accept(true)
            // A nonempty server desc is shown in preference to the default failure string.
            if (!TextUtils.isEmpty(resp.desc)) {
                ToastUtils.showToast(resp.desc)
            } else {
                ToastUtils.showToast(R.string.x3)
            }
        }
    }

    private fun addFavorite(afterResultTask: Consumer<Boolean>) {
        commonPresenter.addFavorite(FavoriteRequest(contId) {
            onAddFavoriteResult(afterResultTask, it)
        })
    }

    /**
     * Mirrors the cancel handler: success passes true and sets isFavorited to "1", failure passes
     * false.
     */
    private fun onAddFavoriteResult(
        afterResultTask: Consumer<Boolean>,
        resp: BaseInfo
    ) {
        if (CheckUtils.isSuccessCode(resp)) {
            afterResultTask.accept(true)
            detailPage.data?.liveInfo?.let {
                it.isFavorited = "1"
                ToastUtils.showToast(R.string.K)
            }
        } else {
            afterResultTask.accept(false)
            if (!TextUtils.isEmpty(resp.desc)) {
                ToastUtils.showToast(resp.desc)
            } else {
                ToastUtils.showToast(R.string.J)
            }
        }
    }

    override fun toggleCollect(isCollect: Boolean, afterResultTask: Consumer<Boolean>) {
        // When not logged in, no request is sent and afterResultTask is not called here.
        if (hasLogin()) {
            if (isCollect) {
                cancelFavorite(afterResultTask)
            } else {
                addFavorite(afterResultTask)
            }
        }
    }

    override fun bindView(v: View) {
        super.bindView(v)

        praiseView = v.findViewById(R.id.Gc)
        appBarLayout = v.findViewById(R.id.D)
        moreButton = v.findViewById(R.id.Mg)
        shareButton = v.findViewById(R.id.p4)

        // The layout must contain these ids, since the !! would throw if a view were missing.
        moreButton!!.setOnClickListener(this::onMoreClicked)
        shareButton!!.setOnClickListener(this::onShareClicked)
    }

    override fun createPagerAdapter(
        contId: String,
        commentList: CommentList
    ): NewsPagerAdapter {
        return NewsPagerAdapter(
            childFragmentManager,
            contId,
            commentList
        )
    }

    override fun createPresenter(): NewsTextPresenter {
        // The report object is optional and is null when the arguments lack it.
        val reportObject: ReportObject? =
            arguments?.getParcelable("key_report_object")
        return NewsTextPresenter(this, contId, reportObject)
    }

    override fun onCommentList(commentList: CommentList) {
        super.onCommentList(commentList)
        this.commentList = commentList

        if (toCommentPending) {
            // The flag is cleared before acting, so later comment list updates do not switch the
            // page again.
            toCommentPending = false
            // Moves the pager to index 1 and collapses the app bar.
            viewPager.currentItem = 1
            appBarLayout!!.setExpanded(false)
        }

        detailPage.data?.liveInfo?.let { lri ->
            val isPraised = CheckUtils.isLinkOn(lri.closePraise)
            praiseView!!.bindPraise(contId, lri.praiseTimes, isPraised, 0)

            // one copy backs both the share helper and the share content
            val info = lri.clone()
            shareHelper = createShareHelper(info)
            // Set on the clone, so the liveInfo held by detailPage keeps its own hideVideoFlag.
            info.hideVideoFlag = "1"
            // The build callback casts its result back to LivingRoomInfo and routes it to
            // updateShareInfo, which shows the share helper.
            shareContent = FeedbackView(mActivity, info, null).build {
                updateShareInfo(it as LivingRoomInfo)
            } as VideoTextLiveContentShare
            // Dismissing the share content also closes any open more-tool dialog.
            shareContent!!.setDismissListener { dismissMoreTool() }
        }
    }

    protected fun createShareHelper(lri: LivingRoomInfo): ShareHelper {
        return ShareHelper(context, lri.shareInfo, null)
    }

    private fun updateShareInfo(lri: LivingRoomInfo) {
        // Does nothing if onCommentList has not created the helper yet.
        shareHelper?.showFromContext(mContext)
    }

    fun showMoreTool() {
        // The fast-click check is keyed on the more button's id.
        if (ClickUtils.isFastClick(R.id.Mg)) {
            return
        }
        parentFragmentManager.let { fm ->
            detailPage.data?.liveInfo?.let { lri ->
                PostMoreToolFragment.newInstance(
                    contId,
                    CheckUtils.isAutoOn(lri.isFavorited),
                    false,
                ).also {
                    // This fragment is set as the target, and the dialog is kept so
                    // dismissMoreTool can close it later.
                    it.setTargetFragment(this, 0)
                    moreToolFragment = it
                }.show(fm, PostMoreToolFragment::class.java.simpleName)
            }
        }
    }

    fun share() {
        // shareContent is only set in onCommentLoaded when liveInfo exists, so calling share()
        // earlier does nothing.
        shareContent?.showFromContext(mActivity)
    }

    override fun getShareType(): ShareType? {
        // Null until onCommentList has built the share content.
        return shareContent
    }

    protected fun dismissMoreTool() {
        moreToolFragment?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when there are no arguments or the key is absent.
        toCommentPending = arguments?.getBoolean(
            "key_to_comment",
            false
        ) ?: false
    }

    override fun getLayoutId(): Int {
        return R.layout.o5
    }
}
