/*
 * Takes a cropped avatar image, shrinks it when it is 4 MiB or larger, uploads it to Alibaba Cloud
 * OSS, and then submits the uploaded object key as the user's new picture. onAvatarCropped starts
 * the chain. Compression runs on an IO thread; then, on the main thread, the OSS info is fetched
 * or reused and a resumable upload starts. The upload's success callback hands the key to
 * submitPic on the main thread. The ossBody field is shared state: it supplies the bucket, the key
 * prefix and, through the client's credential provider, the tokens, and it is cleared after a
 * failed upload. loadMineUsers separately reloads user info through a cache.
 */
package cn.daltefen.shrd.ui.mine.userinfo

import android.net.Uri
import android.text.TextUtils
import app.log.AppLogger
import app.net.ServiceFactory
import app.rx.CacheDirs
import app.rx.RxHelper
import app.base.BasePresenter
import app.util2.AppUtils.runOnMainThread
import app.toast.ActivityStack
import app.toast.FileUtils2
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.BaseInfo
import cn.daltefen.shrd.bean.MineUsers
import cn.daltefen.shrd.body.OssBody
import cn.daltefen.shrd.network.PaperService
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import id.zelory.compressor.Compressor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import util.MediaStoreHelper
import util.SafeParser

class UserInfoPresenter2(view: UserInfoView) : BasePresenter(view),
    UserInfoPresenter {

    /**
     * Built once by getOssClient and kept even after ossBody is cleared, so its endpoint is the
     * one read when it was created.
     */
    private var ossClient: OSSClient? = null
    /**
     * The most recent resumable upload, cancelled before a new one starts so that only the newest
     * upload goes on.
     */
    private var uploadTask: OSSAsyncTask<*>? = null
    /**
     * The last user-info subscription, disposed when loadMineUsers runs again.
     */
    private var disposable: Disposable? = null
    /**
     * OSS info and temporary credentials. This is null until fetched and set back to null after an
     * upload failure, which makes the next upload fetch it again.
     */
    private var ossBody: OssBody? = null
    private var params: MutableMap<String, String> = HashMap()

    /**
     * Locale.US fixes the dot as the decimal separator whatever the device locale, so the ratio
     * formatted in compressPhoto has the same form on every device.
     */
    private val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

    private val tag = "UserInfoPresenter"

    /**
     * ControllerFactory is the lazy initializer, so the controller is built on the first OSS fetch
     * and has no lifecycle.
     */
    private val ossController by lazy(ControllerFactory)

    /**
     * 用户变更确定
     */
    private fun submitPic(pic: String) {
        AppLogger.debug("changePic , pic:$pic")
        // A fresh local map holding only pic, separate from the params field used for user info.
        val params = HashMap<String, String>()
        params["pic"] = pic
        ServiceFactory.instance.getService(PaperService::class.java).changePic(params)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<BaseInfo>() {

                // The loading dialog gets a cancel action that disposes this request, so
                // dismissing the dialog aborts the picture change.
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    disposables.add(disposable)
                    runIfViewAttached { view ->
                        showLoading(disposable, view as UserInfoView?)
                    }
                }

                override fun onNext(info: BaseInfo) {
                    super.onNext(info)
                    runIfViewAttached { view ->
                        notifyUpdateFailed(view as UserInfoView?)
                    }
                }

                // A service error shows the server's message, and any other failure shows the
                // R.string.t1 text. The dialog is hidden here because onComplete does not follow
                // an error.
                override fun onException(e: ApiException) {
                    runIfViewAttached { view ->
                        hideLoading(view as UserInfoView?)
                        showSubmitError(e, this@UserInfoPresenter2, view as UserInfoView?)
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    runIfViewAttached { view ->
                        hideLoading(view as UserInfoView?)
                    }
                }

                private fun showSubmitError(
                    e: ApiException,
                    presenter: UserInfoPresenter2,
                    view: UserInfoView?
                ) {
                    view?.showPromptMsg(if (e.isService) e.message else presenter.getStringRes(R.string.t1))
                }

                private fun showLoading(d: Disposable, view: UserInfoView?) {
                    view?.showLoadingDialog {
                        cancelLoading(d)
                    }
                }

                private fun notifyUpdateFailed(view: UserInfoView?) {
                    view?.onUpdateFailed()
                }

                private fun hideLoading(view: UserInfoView?) {
                    view?.hideLoadingDialog()
                }

                private fun cancelLoading(d: Disposable) {
                    d.dispose()
                }

            })
    }

    /**
     * 先拿到file，不小于4M时压缩
     */
    private fun compressPhoto(uri: Uri): File {
        // Resolves the Uri to a local file. Only files of 4 MiB or more are recompressed below.
        var localFile = MediaStoreHelper.getFile(ActivityStack.getContext(), uri)

        val photoPath = localFile.path
        // 需要压缩
        if (!TextUtils.isEmpty(photoPath) && FileUtils2.getFileSize(photoPath) >= 4 * 1024 * 1024) {
            val originLength = FileUtils2.getFileSize(photoPath)
            val compressor = Compressor(ActivityStack.getContext())
            // Quality shrinks with the file's size: ratio = 4 MiB / size, rounded to two decimals,
            // then multiplied by 95 and truncated. An 8 MiB file gives 0.50 × 95 = 47.5, so 47. A
            // 10 MiB file gives 0.40 × 95 = 38. A file of exactly 4 MiB gives 95.
            val needCompressQuality: Int =
                (SafeParser.toFloat(decimalFormat.format((4 * 1024 * 1024).toFloat() / originLength)) * 95).toInt()
            compressor.setQuality(needCompressQuality)
            // The compressed copy replaces the original as the upload source; smaller files are
            // uploaded unchanged.
            localFile = compressor.compressToFile(File(photoPath))
        }

        return localFile
    }

    /**
     * 获取oss信息并上传图片
     */
    private fun onPhotoCompressed(file: File) {
        fetchOssInfoAndUpload(file)
    }

    /**
     * Returns an empty string when OSS info has not been loaded yet; getEndPoint below does the
     * same.
     */
    private fun getBucket(): String {
        return try {
            ossBody?.ossInfo?.bucket ?: ""
        } catch (e: NullPointerException) {
            ""
        }
    }

    private fun getEndPoint(): String {
        return try {
            ossBody?.ossInfo?.endPoint ?: ""
        } catch (e: NullPointerException) {
            ""
        }
    }

    /**
     * 获取OSS client
     */
    private fun getOssClient(): OSSClient {

        // The client is built on first use, and later calls return the same instance.
        if (ossClient == null) {
            val credentialProvider: OSSFederationCredentialProvider =
                object : OSSFederationCredentialProvider() {
                    // Reads ossBody each time the SDK asks for a token, so credentials fetched
                    // again after a failure reach the existing client. Returns null when no info
                    // is loaded.
                    override fun getFederationToken(): OSSFederationToken? {
                        if (ossBody != null) {
                            return try {
                                OSSFederationToken(
                                    ossBody?.credentials?.accessKeyId,
                                    ossBody?.credentials?.accessKeySecret,
                                    ossBody?.credentials?.securityToken,
                                    ossBody?.credentials?.expiration
                                )
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                                null
                            }
                        }
                        return null
                    }
                }

            //创建OSSClient实例
            val conf = ClientConfiguration()
            conf.connectionTimeout = 10 * 1000 // 连接超时
            conf.socketTimeout = 10 * 1000 // socket超时
            conf.maxConcurrentRequest = 1 // 最大并发请求数
            conf.maxErrorRetry = 2 // 失败后最大重试次数
            ossClient = OSSClient(
                App.appContext,
                getEndPoint(),
                credentialProvider,
                conf
            )
        }

        return ossClient!!
    }


    /**
     * 获取oss
     */
    private fun fetchOssInfoAndUpload(file: File?) {
        AppLogger.debugTag(
            tag,
            "getOssInfo , file:" + file + "mOssInfoResp:" + ossBody
        )

        // A null file ends the chain after logging.
        file ?: return

        // OSS info is fetched once and reused for later uploads until an upload fails; if the fetch fails, only the
        // error is logged and nothing is uploaded.
        if (ossBody == null) {
            // The info is stored before uploading, so uploadPhoto and the credential provider both
            // read it.
            ossController.fetchOssInfo({
                ossBody = it
                uploadPhoto(file)
            }, ErrorLogger)
        } else {
            uploadPhoto(file)
        }
    }

    /**
     * oss上传图片
     */
    private fun uploadPhoto(file: File) {
        AppLogger.debugTag(tag, "uploadPhoto")
        // The object key is the server-given prefix plus the local file name. The same key is
        // submitted as the new picture on success.
        val url: String = ossBody?.ossInfo?.imgNamePre + file.name

        val resumableUploadRequest: ResumableUploadRequest =
            ResumableUploadRequest(getBucket(), url, file.path)
        // Cancelling keeps the parts already uploaded instead of deleting them.
        resumableUploadRequest.setDeleteUploadOnCancelling(false)

        uploadTask?.cancel()
        uploadTask = getOssClient()?.asyncResumableUpload(
            resumableUploadRequest,
            object : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
                override fun onSuccess(
                    request: ResumableUploadRequest?,
                    result: ResumableUploadResult
                ) {
                    AppLogger.debugTag(tag, "upload success , url = $url")

                    // 上传成功后进入用户信息修改
                    runOnMainThread {
                        // Posted to the main thread, where the Rx subscription and view updates of
                        // submitPic take place.
                        submitPic(url)
                    }
                }

                override fun onFailure(
                    request: ResumableUploadRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    AppLogger.debugTag(
                        tag,
                        "upload fail " + null
                    )
                    // A cancellation reported while the stored task is not flagged as cancelled
                    // returns here and leaves ossBody as it is. Every other failure clears
                    // ossBody, so the next upload requests fresh OSS info and credentials.
                    if (!uploadTask!!.isCanceled && clientException?.isCanceledException == true) {
                        return
                    }
                    ossBody = null
                    clientException?.message
                    AppLogger.debugTag(
                        "Oss",
                        "upload fail " + serviceException?.message
                    )
                }
            })
    }


    /**
     * 刷新用户信息
     */
    private fun loadMineUsers() {
        // Disposing the previous request first means only the latest call delivers user info.
        disposable?.dispose()
        // Responses pass through cacheTransformer with the user-info cache file before being moved
        // to the main thread.
        ServiceFactory.instance.getService(PaperService::class.java)
            .getMineUsers(params)
            .compose(RxHelper.cacheTransformer(CacheDirs.getUserInfoFile(), true))
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<MineUsers>() {

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    disposables.add(disposable)
                    this@UserInfoPresenter2.disposable = disposable
                }

                override fun onNext(users: MineUsers) {
                    super.onNext(users)
                    runIfViewAttached { view ->
                        showUserInfo(users, view as UserInfoView?)
                    }
                }

                private fun showUserInfo(users: MineUsers, view: UserInfoView?) {
                    view?.onUserInfoLoaded(users)
                }
            })
    }

    override fun onAvatarCropped(uris: Uri) {
        AppLogger.debugTag(tag, "compressAndUploadPhoto , uri:$uris")

        // Compression runs on an IO thread because it reads and rewrites the file. The result is
        // handed to the OSS step on the main thread. A compression failure is only logged, so no
        // upload or submit follows.
        Observable.just(uris)
            .map {
                compressPhoto(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onPhotoCompressed(it)
            }, {
                AppLogger.debugTag(tag, "compress fail " + it.message)
            })
    }

    override fun release() {
        // Starts a user-info reload, disposing any reload still running.
        loadMineUsers()
    }
}
