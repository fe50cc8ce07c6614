/*
 * Uploads feedback attachments to an OSS bucket one at a time, then submits the feedback form with
 * the uploaded object names. uploadPendingItems and showAttachments store the list in mediaItems
 * and fetch ossBody through OssController if it is missing. They then start a resumable upload for
 * the first item that is not COMPLETED, and each success callback calls the same entry again, so
 * the list uploads in sequence until nothing is pending. Progress callbacks write item.progress
 * and post state changes to the view on the main thread. uploadFeedback and submitFeedback poll
 * the size-weighted progress every 300 ms and send one request when it reaches 100, erroring out
 * if any item is FAIL.
 */
package cn.daltefen.shrd.ui.mine.setting.feedback

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import app.base.BasePresenter
import app.log.AppLogger
import app.net.ServiceFactory
import app.rx.CacheDirs
import app.rx.RxHelper

import channel.Channel

import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.bratetia.http.subscriber.SimpleSingleObserverSubscriber
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.BaseInfo
import cn.daltefen.shrd.body.OssBody
import cn.daltefen.shrd.network.PaperService
import cn.daltefen.shrd.ui.mine.leaknews.state.UploadState

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteObjectResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * desc   : 意见反馈
 */
class FeedbackPresenter(view: FeedbackResultView, context: Context) :
    BasePresenter(view), FeedbackView {

    /**
     * Not read anywhere in this class.
     */
    private val decimalFormat = DecimalFormat("0.00")
    /**
     * Built once by createOssClient and reused for every later upload and delete.
     */
    private var ossClient: OSSClient? = null
    /**
     * Only the most recent upload is kept here: starting a new upload cancels the previous one,
     * and clearInput cancels this one. Both failure callbacks read it to tell a cancellation from
     * a real failure.
     */
    private var uploadTask: OSSAsyncTask<ResumableUploadResult>? = null
    /**
     * Endpoint, bucket, name prefixes and temporary credentials. It must be set before the first
     * createOssClient call, because the endpoint is read only when the client is built.
     */
    private var ossBody: OssBody? = null
    /**
     * Created on first use by postUploadState so that view updates from OSS callback threads reach
     * the main thread.
     */
    private var mainHandler: Handler? = null
    /**
     * The list last passed to uploadPendingItems or showAttachments. The success callbacks
     * re-enter with it, and notifyItemChanged looks up positions in it, so it must be set before
     * any upload starts.
     */
    private var mediaItems: ArrayList<Channel>? = null
    /**
     * Created on first access through OssControllerFactory; only fetchOssInfo is used here.
     */
    val ossController by lazy(OssControllerFactory)
    private val appContext = context.applicationContext

    /**
     * Runs the block only while a view is attached, casting it to FeedbackResultView so callers
     * can use the result-view methods.
     */
    private fun callback(block: (FeedbackResultView?) -> Unit) = runIfViewAttached { block(it as FeedbackResultView?) }

    /**
     * Builds the client on the first call and returns the cached one afterwards, so settings made
     * here stay fixed for the presenter's lifetime.
     */
    private fun createOssClient(): OSSClient {
        if (ossClient == null) {
            // Reads ossBody each time the SDK asks for a token, so credentials that arrive after
            // the client exists are still picked up.
            val credentialProvider = object : OSSFederationCredentialProvider() {
                override fun getFederationToken(): OSSFederationToken? {
                    // With no ossBody it returns null and the SDK gets no credentials.
                    return if (ossBody != null) {
                        try {
                            val credentials = ossBody?.credentials
                            OSSFederationToken(
                                credentials?.accessKeyId,
                                credentials?.accessKeySecret,
                                credentials?.securityToken,
                                credentials?.expiration
                            )
                        } catch (e: NullPointerException) {
                            // A NullPointerException while building the token is only printed, and
                            // null is returned in place of a token.
                            e.printStackTrace()
                            null
                        }
                    } else null
                }
            }
            // 10-second connect and socket timeouts, one request at a time and up to two retries
            // per request.
            ClientConfiguration().apply {
                connectionTimeout = 10 * 1000
                socketTimeout = 10 * 1000
                maxConcurrentRequest = 1
                maxErrorRetry = 2
                // The client is created inside apply so that `this` is the configuration just set
                // up.
                ossClient = OSSClient(appContext, ossBody?.ossInfo?.endPoint, credentialProvider, this)
            }
        }
        // Non-null here because the block above assigned it whenever it was null.
        return ossClient!!
    }

    /**
     * Sets the state right away on the calling thread, which may be an SDK callback thread, and
     * defers only the view notification to the main thread.
     */
    private fun postUploadState(mediaItem: Channel, state: UploadState) {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        mediaItem.uploadState = state
        // Posting keeps view calls on the main thread whatever thread the OSS callback ran on.
        mainHandler!!.post {
            postMediaItem(mediaItem)
        }
    }

    /**
     * Reaches the view only if one is still attached when the posted runnable executes.
     */
    private fun postMediaItem(mediaItem: Channel) {
        callback {
            notifyItemChanged(mediaItem, it)
        }
    }

    /**
     * Sends the item's index in mediaItems to the view. An item that is not in that list gives
     * indexOf -1.
     */
    private fun notifyItemChanged(mediaItem: Channel, view: FeedbackResultView?) {
        if (view != null) {
            val position = mediaItems!!.indexOf(mediaItem)
            view.onUploadStateChanged(position)
        }
    }

    /**
     * Names the object once and keeps the name, so a retry of the same item resumes into the same
     * object. The previous task is cancelled before the new one is stored.
     */
    private fun uploadImage(mediaItem: Channel) {
        if (TextUtils.isEmpty(mediaItem.uploadName)) {
            // The object name is the image prefix from ossBody followed by a generated timestamp
            // name.
            mediaItem.uploadName = ossBody?.ossInfo?.imgNamePre + generateUploadName(mediaItem)
        }
        val bucket = ossBody?.ossInfo?.bucket ?: ""
        // The break-point directory is where the SDK keeps resume records. An empty bucket string
        // is used when ossBody is missing.
        val request = ResumableUploadRequest(bucket, mediaItem.uploadName, mediaItem.uri, getBreakPointDir())
            .apply {
                // With false, parts already sent are kept when the task is cancelled, so a later
                // request for the same name can resume.
                setDeleteUploadOnCancelling(false)
                progressCallback = ImageProgressCallback(mediaItem, this@FeedbackPresenter)
            }
        uploadTask?.cancel()
        uploadTask = createOssClient().asyncResumableUpload(request, ImageUploadCallback(mediaItem, this))
        // UPLOADING is posted right after the task starts. checkInputValid and the submit polling
        // both read this state.
        postUploadState(mediaItem, UploadState.UPLOADING)
    }

    /**
     * Same flow as uploadImage, but it uses the video prefix and the video callbacks, which
     * re-enter through showAttachments.
     */
    private fun uploadVideo(mediaItem: Channel) {
        if (TextUtils.isEmpty(mediaItem.uploadName)) {
            // The name is the video prefix followed by two generated names; both calls read the
            // current time and extension.
            mediaItem.uploadName = ossBody?.ossInfo?.videoNamePre + generateUploadName(mediaItem) + generateUploadName(mediaItem)
        }
        val bucket = ossBody?.ossInfo?.bucket ?: ""
        val request = ResumableUploadRequest(bucket, mediaItem.uploadName, mediaItem.uri, getBreakPointDir())
            .apply {
                setDeleteUploadOnCancelling(false)
                progressCallback = VideoProgressCallback(mediaItem, this@FeedbackPresenter)
            }
        uploadTask?.cancel()
        uploadTask = createOssClient().asyncResumableUpload(request, VideoUploadCallback(mediaItem, this))
        postUploadState(mediaItem, UploadState.UPLOADING)
    }

    /**
     * Millisecond timestamp plus the item's extension; for example, 123456 and "jpg" give
     * "123456.jpg".
     */
    private fun generateUploadName(mediaItem: Channel): String {
        return "${System.currentTimeMillis()}.${mediaItem.extension}"
    }

    /**
     * Asks OSS to delete the item's uploaded object. Items that never got an upload name are
     * skipped. The result is only logged.
     */
    override fun showFeedbackList(mediaItem: Channel) {
        if (TextUtils.isEmpty(mediaItem.uploadName)) return
        val bucket = ossBody?.ossInfo?.bucket ?: ""
        createOssClient().asyncDeleteObject(
            DeleteObjectRequest(bucket, mediaItem.uploadName),
            DeleteObjectCallback()
        )
    }

    /**
     * True while any item in mediaItems is UPLOADING. It is false when no list has been set yet.
     */
    override fun checkInputValid(): Boolean {
        return mediaItems?.any { it.uploadState == UploadState.UPLOADING } ?: false
    }

    /**
     * Requests deletion of every item in the list, one async request per item.
     */
    override fun showImages(mediaItems: ArrayList<Channel>) {
        for (item in mediaItems) {
            showFeedbackList(item)
        }
    }

    /**
     * Entry for the video chain. It stores the list, then starts the first item not yet COMPLETED.
     * The item passes through the fetch lambda as the run receiver, and the lambda sets ossBody
     * before uploading. When every item is COMPLETED, nothing happens.
     */
    override fun showAttachments(mediaItems: ArrayList<Channel>) {
        this.mediaItems = mediaItems

        mediaItems.firstOrNull { it.uploadState != UploadState.COMPLETED }?.run {
            if (ossBody == null) {
                ossController.fetchOssInfo({
                    this@FeedbackPresenter.ossBody = it
                    uploadVideo(this)
                }, VideoUploadErrorLogger)
            } else {
                uploadVideo(this)
            }
        }
    }

    override fun clearInput() {
        uploadTask?.apply {
            if (!isCompleted && !isCanceled) {
                cancel()
            }
        }
    }

    override fun submitFeedback(
        feedbackContent: String,
        type: String,
        deviceBrand: String,
        deviceModel: String,
        contId: String,
        videos: ArrayList<Channel>
    ) {
        // Failed items are restarted through showAttachments before polling starts. Otherwise
        // the first tick would see FAIL and end the stream.
        if (videos.any { it.uploadState == UploadState.FAIL }) {
            // showAttachments also replaces mediaItems with this list.
            showAttachments(mediaItems = videos)
        }
        // Polls on a timer instead of listening to callbacks: each tick recomputes progress from
        // the items' fields.
        Observable.interval(300, TimeUnit.MILLISECONDS)
            .doOnSubscribe {
                // Registered so the timer is disposed with the presenter's other subscriptions.
                trackVideoDisposable(it)
            }
            .map {
                videoProgress(videos = videos, tick = it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                postVideoProgress(it)
            }
            .doOnNext {
                // Throws on the main thread if any video is FAIL, which ends the stream with an
                // error instead of a submission.
                checkVideosUploaded(videos = videos, progress = it)
            }
            .takeUntil {
                // takeUntil passes the 100 value downstream and then completes, so polling stops
                // after the first tick that reaches 100.
                isVideoUploadDone(it)
            }
            .filter {
                // Drops every intermediate tick, so only the final 100 reaches the mapper and
                // exactly one request is made, which singleOrError needs.
                isVideoProgressDone(it)
            }
            .map(VideoBodyMapper(contId, deviceBrand, deviceModel, feedbackContent, type, videos))
            .concatMap {
                submitVideoFeedback(params = it)
            }
            .singleOrError()
            .subscribe(object : SimpleSingleObserverSubscriber<BaseInfo>() {
                override fun onException(exception: ApiException) {
                    callback { it?.showSubmitError(exception) }
                }

                // Besides tracking the disposable, it shows the progress as it stands before the
                // first tick.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    callback { v ->
                        val progress = calculateProgress(mediaItems = videos)
                        v?.onImageUploadProgress(progress)
                    }
                }

                override fun onSuccess(value: BaseInfo) {
                    super.onSuccess(value)
                    callback { it?.onSubmitSuccess(value) }
                }
            })
    }

    /**
     * Entry for the image chain, called again by ImageUploadCallback after each success. It starts
     * the first item that is not COMPLETED, fetching ossBody first if needed, and does nothing
     * once all items are done.
     */
    fun uploadPendingItems(mediaItems: ArrayList<Channel>) {
        this.mediaItems = mediaItems
        mediaItems.firstOrNull { it.uploadState != UploadState.COMPLETED }?.run {
            if (ossBody == null) {
                ossController.fetchOssInfo({
                    this@FeedbackPresenter.ossBody = it
                    uploadImage(this)
                }, UploadErrorLogger)
            } else {
                uploadImage(this)
            }
        }
    }

    /**
     * Same request as submitImageFeedback: built through ServiceFactory and switched to the main
     * thread by the shared transformer.
     */
    private fun submitVideoFeedback(params: Map<String, Any>): ObservableSource<BaseInfo> {
        return ServiceFactory.getInstance().create(PaperService::class.java)
            .userFeedbackSubmit(params)
            .compose(RxHelper.ioToMainTransformer())
    }

    private fun postVideoProgress(progress: Float) {
        callback {
            notifyVideoProgress(progress, it)
        }
    }

    private fun notifyVideoProgress(progress: Float, view: FeedbackResultView?) {
        view?.onTotalProgress(progress)
    }

    @Throws(Exception::class)
    private fun checkVideosUploaded(videos: ArrayList<Channel>, progress: Float) {
        for (i in videos.indices) {
            if (videos[i].uploadState == UploadState.FAIL) {//上传是否失败
                throw Exception("upload state fail")
            }
        }
    }

    /**
     * Exact float comparison: calculateProgress returns 100 exactly once every item's progress is
     * 100f, because the uploaded and total sums then add the same terms.
     */
    private fun isVideoUploadDone(progress: Float): Boolean {
        return progress == 100f
    }

    private fun isVideoProgressDone(progress: Float): Boolean {
        return progress == 100f
    }

    private fun trackVideoDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * The tick count is not used; each tick recomputes progress from the items.
     */
    private fun videoProgress(videos: ArrayList<Channel>, tick: Long): Float {
        return calculateProgress(mediaItems = videos)
    }

    override fun uploadFeedback(
        feedbackContent: String,
        type: String,
        deviceBrand: String,
        deviceModel: String,
        contId: String,
        images: ArrayList<Channel>
    ) {
        // Upload is started first, so the polling below sees UPLOADING items and not an idle list.
        // Items already COMPLETED are skipped.
        uploadPendingItems(mediaItems = images)
        Observable.interval(300, TimeUnit.MILLISECONDS)
            .doOnSubscribe {
                trackImageDisposable(it)
            }
            .map {
                imageProgress(images = images, tick = it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                postImageProgress(it)
            }
            .doOnNext {
                // Any FAIL image ends the stream with an error, and no later ticks are processed.
                checkImagesUploaded(images = images, progress = it)
            }
            .takeUntil {
                // Stops the timer once the total reaches exactly 100. The filter below then lets
                // only that value through.
                isImageUploadDone(it)
            }
            .filter {
                isImageProgressDone(it)
            }
            .map {
                // The progress value passed in is not used in the body.
                buildImageBody(contId, deviceBrand, deviceModel, feedbackContent, type, images, it)
            }
            .concatMap {
                submitImageFeedback(params = it)
            }
            .singleOrError()
            .subscribe(object : SimpleSingleObserverSubscriber<BaseInfo>() {
                override fun onException(exception: ApiException) {
                    callback { it?.showSubmitError(exception) }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    callback { v ->
                        val progress = calculateProgress(mediaItems = images)
                        v?.onImageUploadProgress(progress)
                    }
                }

                override fun onSuccess(value: BaseInfo) {
                    super.onSuccess(value)
                    callback { it?.onSubmitSuccess(value) }
                }
            })
    }

    private fun trackImageDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun imageProgress(images: ArrayList<Channel>, tick: Long): Float {
        return calculateProgress(mediaItems = images)
    }

    private fun postImageProgress(progress: Float) {
        callback {
            notifyImageProgress(progress, it)
        }
    }

    private fun notifyImageProgress(progress: Float, view: FeedbackResultView?) {
        view?.onTotalProgress(progress)
    }

    @Throws(Exception::class)
    private fun checkImagesUploaded(images: ArrayList<Channel>, progress: Float) {
        for (i in images.indices) {
            if (images[i].uploadState == UploadState.FAIL) {//上传是否失败
                throw Exception("upload state fail")
            }
        }
    }

    private fun isImageUploadDone(progress: Float): Boolean {
        return progress == 100f
    }

    private fun isImageProgressDone(progress: Float): Boolean {
        return progress == 100f
    }

    /**
     * Builds the request map: five form fields plus an "ossFile" list with one entry per image.
     * Each entry has size, type "1" and the object name set by uploadImage.
     */
    private fun buildImageBody(
        contId: String,
        deviceBrand: String,
        deviceModel: String,
        feedbackContent: String,
        type: String,
        images: ArrayList<Channel>,
        progress: Float
    ): Map<String, Any> {
        val params = HashMap<String, Any>()
        params["contId"] = contId
        params["deviceBrand"] = deviceBrand
        params["deviceType"] = deviceModel
        params["feedbackContent"] = feedbackContent
        params["feedbackType"] = type

        // 图片
        val ossFileMap = mutableListOf<Map<String, Any>>()
        images.forEachIndexed { index, channel ->
            val fileMap = HashMap<String, Any>()
            fileMap["ossFileSize"] = channel.size
            fileMap["ossFileType"] = "1"
            fileMap["ossName"] = channel.uploadName
            ossFileMap.add(fileMap)
        }
        params["ossFile"] = ossFileMap
        return params
    }

    private fun submitImageFeedback(params: Map<String, Any>): ObservableSource<BaseInfo> {
        return ServiceFactory.getInstance().create(PaperService::class.java)
            .userFeedbackSubmit(params)
            .compose(RxHelper.ioToMainTransformer())
    }

    // Overall upload progress in percent, weighted by each item's size
    fun calculateProgress(mediaItems: ArrayList<Channel>): Float {
        // Each item counts in proportion to its size. With sizes 200 and 800 at 50% and 100%,
        // uploaded = 100 + 800 = 900 of 1000, so the result is 90. An empty list or all-zero sizes
        // give 0/0, which is NaN.
        var uploaded = 0f
        var total = 0f
        for (item in mediaItems) {
            // item.progress is a percentage from 0 to 100, set by the progress and success
            // callbacks.
            val fraction = item.progress / 100f
            val size = item.size
            uploaded += fraction * size
            total += size.toFloat()
        }
        return uploaded * 1.0f / total * 100
    }

    /**
     * Sends only the text fields, with no "ossFile" list, through the same submit endpoint,
     * showing a loading dialog while the request runs.
     */
    override fun saveDraft(
        feedbackContent: String,
        type: String,
        deviceBrand: String,
        deviceModel: String,
        contId: String
    ) {
        val params = HashMap<String, Any>()
        params["contId"] = contId
        params["deviceBrand"] = deviceBrand
        params["deviceType"] = deviceModel
        params["feedbackContent"] = feedbackContent
        params["feedbackType"] = type
        ServiceFactory.getInstance().create(PaperService::class.java)
            .userFeedbackSubmit(params)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<BaseInfo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    callback { it?.showLoadingDialog() }
                }

                override fun onException(exception: ApiException) {
                    callback {
                        // Service errors show the server's message; any other error shows the
                        // string resource t1. The dialog is hidden on both paths.
                        it?.showPromptMsg(if (exception.isService) exception.message else this@FeedbackPresenter.getStringRes(R.string.t1))
                    }
                    callback { it?.hideLoadingDialog() }
                }

                override fun onNext(info: BaseInfo) {
                    super.onNext(info)
                    callback { it?.onSubmitSuccess(info) }
                }

                // On success the dialog is hidden here, after onNext has already reported the
                // result.
                override fun onComplete() {
                    super.onComplete()
                    callback { it?.hideLoadingDialog() }
                }
            })
    }

    /**
     * Returns the checkpoint directory for resumable uploads, creating it if needed. If it is
     * missing and cannot be created, an empty string is returned.
     */
    private fun getBreakPointDir(): String {
        val file = File(CacheDirs.getTempDir(), "news_leak_video")
        return if (file.exists() || file.mkdirs()) {
            file.path
        } else ""
    }

    /**
     * Initializer object for the lazy ossController; each invoke builds a new controller, but lazy
     * calls it once.
     */
    private object OssControllerFactory : Function0<OssController> {
        override fun invoke(): OssController {
            return OssController()
        }

    }

    /**
     * Error handler for the OSS info fetch in the image chain; it only logs, so the chain stops
     * with no state change.
     */
    private object UploadErrorLogger : Function1<Throwable?, Unit> {

        override fun invoke(p1: Throwable?) {
            AppLogger.error("onError , error:${p1?.message}")
        }
    }

    /**
     * Same logging-only handler for the video chain's OSS info fetch.
     */
    private object VideoUploadErrorLogger : Function1<Throwable?, Unit> {

        override fun invoke(p1: Throwable?) {
            AppLogger.error("onError , error:${p1?.message}")
        }

    }

    /**
     * Completion callback for one image upload. On success it moves the chain to the next pending
     * image.
     */
    private class ImageUploadCallback(
        private val item: Channel,
        private val presenter: FeedbackPresenter
    ) : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

        override fun onSuccess(request: ResumableUploadRequest, result: ResumableUploadResult) {
            AppLogger.log("upload success ", result.toString())
            // Forced to exactly 100 so calculateProgress can reach exactly 100 even if the last
            // progress callback ended lower.
            item.progress = 100f
            presenter.postUploadState(item, UploadState.COMPLETED)
            // Re-enters the chain with the stored list. The item just marked COMPLETED is skipped,
            // so the next pending one starts.
            presenter.uploadPendingItems(mediaItems = presenter.mediaItems!!)
        }

        override fun onFailure(request: ResumableUploadRequest, clientException: ClientException?, serviceException: ServiceException?) {
            // While the current task is not cancelled, a cancellation exception returns early and
            // the item keeps its state. Every other failure marks the item FAIL, which makes the
            // submit polling error out.
            if (!presenter.uploadTask!!.isCanceled) {
                if (clientException?.isCanceledException() == true) return
            }
            clientException?.message
            AppLogger.log("upload fail ", serviceException?.message)
            presenter.postUploadState(item, UploadState.FAIL)
        }

    }

    /**
     * Reports image byte progress as a percentage on the item. It notifies the view only when the
     * rounded percent changes.
     */
    private class ImageProgressCallback(
        private val item: Channel,
        private val presenter: FeedbackPresenter
    ) : OSSProgressCallback<ResumableUploadRequest> {

        /**
         * The percentage at the last notification, used to throttle postUploadState.
         */
        private var lastProgress = 0f

        override fun onProgress(request: ResumableUploadRequest, currentSize: Long, totalSize: Long) {
            item.progress = currentSize * 100f / totalSize
            // For example, last 10.4 (rounds to 10) and new 10.6 (rounds to 11) differ by 1, so a
            // notification is posted. Going from 10.6 to 11.4 posts nothing.
            if (Math.abs(Math.round(item.progress) - Math.round(lastProgress)) >= 1) {
                lastProgress = item.progress
                presenter.postUploadState(item, UploadState.UPLOADING)
            }
            AppLogger.log("upload progress ", item.progress)
        }

    }

    /**
     * Video counterpart of ImageUploadCallback. On success it re-enters through showAttachments to
     * upload the next pending video.
     */
    private class VideoUploadCallback(
        private val item: Channel,
        private val presenter: FeedbackPresenter
    ) : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

        override fun onSuccess(request: ResumableUploadRequest, result: ResumableUploadResult) {
            AppLogger.log("upload success ", result.toString())
            item.progress = 100f
            presenter.postUploadState(item, UploadState.COMPLETED)
            presenter.showAttachments(mediaItems = presenter.mediaItems!!)
        }

        /**
         * Same cancellation check as the image callback: a cancellation reported while the task is
         * still live leaves the state unchanged, and other failures mark FAIL.
         */
        override fun onFailure(request: ResumableUploadRequest, clientException: ClientException?, serviceException: ServiceException?) {
            if (!presenter.uploadTask!!.isCanceled) {
                if (clientException?.isCanceledException() == true) return
            }
            clientException?.message
            clientException?.isCanceledException()
            AppLogger.log("upload fail ", serviceException?.message)
            presenter.postUploadState(item, UploadState.FAIL)
        }

    }


    /**
     * Video counterpart of ImageProgressCallback with the same one-percent throttle.
     */
    private class VideoProgressCallback(
        private val item: Channel,
        private val presenter: FeedbackPresenter
    ) : OSSProgressCallback<ResumableUploadRequest> {

        private var lastProgress = 0f

        override fun onProgress(request: ResumableUploadRequest, currentSize: Long, totalSize: Long) {
            // The percentage is computed as a float from the byte counts; for example, 250 of 1000
            // bytes gives 25.
            item.progress = currentSize * 100f / totalSize
            if (Math.abs(Math.round(item.progress) - Math.round(lastProgress)) >= 1) {
                lastProgress = item.progress
                presenter.postUploadState(item, UploadState.UPLOADING)
            }
            AppLogger.log("upload progress ", item.progress)
        }
    }

    /**
     * Deletion result handler. It only logs, so item states are not changed by a delete.
     */
    private class DeleteObjectCallback : OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> {
        override fun onSuccess(request: DeleteObjectRequest, result: DeleteObjectResult) {
            AppLogger.log("delete success ", result.toString())
        }

        override fun onFailure(request: DeleteObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
            clientException?.message
            serviceException?.message

            AppLogger.log("delete fail ", serviceException?.message)
        }

    }

    /**
     * RxJava mapper that turns the final progress value into the video submit body. It holds the
     * form fields and the list captured when submitFeedback was called.
     */
    private class VideoBodyMapper(
        val contId: String,
        val deviceBrand: String,
        val deviceModel: String,
        val feedbackContent: String,
        val type: String,
        val videos: ArrayList<Channel>
    ) : Function<Float, Map<String, Any>> {

        /**
         * Same layout as buildImageBody but with ossFileType "2". The progress argument is
         * ignored.
         */
        override fun apply(p1: Float): Map<String, Any> {
            val params = HashMap<String, Any>()
            params["contId"] = contId
            params["deviceBrand"] = deviceBrand
            params["deviceType"] = deviceModel
            params["feedbackContent"] = feedbackContent
            params["feedbackType"] = type

            // 视频文件
            val ossFileMap = mutableListOf<Map<String, Any>>()
            videos.forEachIndexed { index, channel ->
                val fileMap = HashMap<String, Any>()
                fileMap["ossFileSize"] = channel.size
                fileMap["ossFileType"] = "2"
                fileMap["ossName"] = channel.uploadName
                ossFileMap.add(fileMap)
            }
            params["ossFile"] = ossFileMap
            return params
        }

    }

    companion object
}
