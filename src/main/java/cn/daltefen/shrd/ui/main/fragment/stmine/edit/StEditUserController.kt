/*
 * Uploads a picked image to OSS and then sends its object key to the server through the changePic
 * request; it also fetches user info. compressAndUpload reads the Uri into a file on an IO thread,
 * compresses large files, and passes the result on the main thread to uploadFile. uploadFile first
 * fetches upload parameters into ossBody if none are cached, then uploadPhoto starts a resumable
 * upload through one lazily built OSSClient. On success requestChangePic sends the object key, and
 * uploadCallback receives the chain's single true or false. ossBody, ossClient and uploadTask
 * persist across uploads and are shared by these steps.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.edit

import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.Lifecycle

import log.Logger
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.bean.BaseInfo
import cn.daltefen.shrd.bean.MineUsersData
import cn.daltefen.shrd.bean.UserInfo
import cn.daltefen.shrd.body.OssBody
import cn.daltefen.shrd.network.PaperService
import cn.daltefen.shrd.network.SimpleNetObserverSubscriber
import cn.daltefen.shrd.ui.mine.setting.feedback.OssController

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult

import common.AppContext
import common.FileUtils
import app.toast.ToastUtils

import network.NetworkHolder

import rx.RxTransformers

import helper.NumberUtils
import helper.UriFileUtils

import id.zelory.compressor.Compressor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.DecimalFormat

import x.MainThreadPoster

class StEditUserController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    /**
     * Built on first access to ossController, so the parameter-request helper exists only once an
     * upload needs it, and it shares this controller's lifecycle.
     */
    private val ossControllerLazy = lazy {
        OssController(lifecycle)
    }
    private val ossController: OssController
        get() = ossControllerLazy.value

    val tag: String = "UploadController"
    /**
     * Rounds the target-to-file size ratio to two decimals before compressAndUpload turns it into
     * the argument passed to c.
     */
    private val decimalFormat = DecimalFormat("0.00")
    /**
     * Holds the most recent resumable upload; uploadPhoto cancels it before starting another, and
     * onFailure reads its canceled state.
     */
    private var uploadTask: OSSAsyncTask<*>? = null

    /**
     * Upload parameters and temporary credentials, fetched once by uploadFile and reused for every
     * later upload; the credential provider reads it each time a token is requested.
     */
    private var ossBody: OssBody? = null
    /**
     * Built once by getOssClient and reused afterwards, so its endpoint is whichever one ossBody
     * held at the first upload.
     */
    private var ossClient: OSSClient? = null

    /**
     * Receives true only after both the OSS upload and the changePic request succeed, and false
     * after a failure at any step.
     */
    var uploadCallback: ((Boolean) -> Unit)? = null

    private val bucketName: String
        get() {
            var buckname = ""
            try {
                // Empty when ossBody or its ossInfo is still null.
                buckname = ossBody?.ossInfo?.bucket.orEmpty()
            } catch (e: NullPointerException) {
                // 忽略，返回空字符串
            }
            return buckname
        }

    private val endpoint: String
        get() {
            var endpoint = ""
            try {
                endpoint = ossBody?.ossInfo?.endPoint.orEmpty()
            } catch (e: NullPointerException) {
                // 忽略，返回空字符串
            }
            return endpoint
        }

    /**
     * Entry point of the upload chain; a null Uri reports false at once without doing any file or
     * network work.
     */
    fun compressAndUpload(uri: Uri?) {
        if (uri == null) {
            uploadCallback?.invoke(false)
            return
        }
        Logger.f(tag, "compressAndUploadPhoto , uri:$uri")
        Observable.just(uri)
            .map { // 转成file
                // 1._________________________根据图片对应Uri压缩图片_________________________
                val nowFile = UriFileUtils.uriToFile(AppContext.getContext(), it)
                val nowFilePath = nowFile.path
                // 如果选择的图片小于4M,直接使用
                if (!TextUtils.isEmpty(nowFilePath) && FileUtils.getFileSize(nowFilePath) >= 4 * 1024 * 1024) {
                    Compressor(AppContext.getContext()).apply {
                        //              设置压缩质量
                        val targetSize = (4f * 1024 * 1024)
                        val fileSize = FileUtils.getFileSize(nowFilePath)
                        // Example: an 8 MiB file gives 4 / 8 = 0.5, formatted as "0.50", times 95
                        // = 47.5, which toInt truncates to 47; a file just over 4 MiB gives a
                        // ratio near 1.00 and a value near 95.
                        val dec = decimalFormat.format(targetSize / fileSize)
                        c((NumberUtils.parseNumber(dec) * 95).toInt())
                    }.a(File(nowFilePath))
                } else {
                    nowFile
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                uploadFile(it)
            }, {
                // A file that can't be read or compressed fails the upload.
                uploadCallback?.invoke(false)
            })
            .let { disposables.add(it) }
    }

    // 2._________________________拿到OssInfo对应的client_________________________
    private fun getOssClient(): OSSClient {
        // The client is created only on the first call; later calls return the same instance even
        // if ossBody has changed since.
        if (ossClient == null) {
            val credentialProvider: OSSCredentialProvider =
                object : OSSFederationCredentialProvider() {
                    // Called by the OSS SDK when it needs credentials; it returns null while
                    // ossBody has not been fetched, and otherwise builds a token from the current
                    // ossBody credentials.
                    override fun getFederationToken(): OSSFederationToken? {
                        if (ossBody == null) {
                            return null
                        } else {
                            try {
                                val akId = ossBody?.credentials?.accessKeyId
                                val akSecret = ossBody?.credentials?.accessKeySecret
                                val token = ossBody?.credentials?.securityToken
                                val expiration = ossBody?.credentials?.expiration
                                return OSSFederationToken(
                                    akId,
                                    akSecret,
                                    token,
                                    expiration
                                )
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                            }
                        }
                        return null
                    }
                }
            val conf = ClientConfiguration()
            conf.connectionTimeout = 10 * 1000 // 连接超时
            conf.socketTimeout = 10 * 1000 // socket超时
            conf.maxConcurrentRequest = 1 // 最大并发请求数
            conf.maxErrorRetry = 2 // 失败后最大重试次数
            ossClient = OSSClient(AppContext.getContext(), endpoint, credentialProvider, conf)
        }
        return ossClient!!
    }

    // 3.________________________填写好存储桶信息等参数，用统一的OSSClient上传________________________
    private fun uploadFile(file: File?) {
        Logger.f(tag, "getOssInfo , file:" + file + "mOssInfoResp:" + ossBody)
        // A null file stops here without invoking uploadCallback.
        file?.also {
            // The first upload fetches OSS parameters and caches them in ossBody; later uploads go
            // straight to uploadPhoto with the cached values.
            if (ossBody == null) {
                // 获取到上传东南的参数各种的key，然后拿去用来做上传
                ossController.requestOssInfo({
                    ossBody = it
                    uploadPhoto(file)
                }, { e ->
                    Logger.e("onError ,error:${e?.message}")
                    uploadCallback?.invoke(false)
                })
            } else {
                uploadPhoto(file)
            }
        }
    }

    // 4.________________________上传图片__________________________
    private fun uploadPhoto(file: File) {
        Logger.f(tag, "uploadPhoto")
        // The object key is the server-given prefix followed by the local file name; the same key
        // is passed to requestChangePic after a successful upload.
        val objetKey =
            "${ossBody?.ossInfo?.imgNamePre}${file.name}" // object是 bucket中的文件名称，用户自行设定，类似于路径'dir1/dir2/object.txt'
        val resumableUpload = ResumableUploadRequest(
            bucketName,
            objetKey,
            file.path
        )
        resumableUpload.deleteUploadOnCancelling = false
        // Cancels any earlier upload that is still running, so uploadTask always refers to the
        // newest file's task.
        uploadTask?.cancel()
        uploadTask = getOssClient().asyncResumableUpload(resumableUpload,
            object : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
                override fun onSuccess(
                    request: ResumableUploadRequest?,
                    result: ResumableUploadResult
                ) {
                    Logger.f(tag, "upload success , url = $objetKey")
                    // Posted through MainThreadPoster, so the server request starts from the main
                    // thread.
                    MainThreadPoster.post(this) {
                        requestChangePic(objetKey)
                    }
                }

                override fun onFailure(
                    request: ResumableUploadRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // False is posted before any of the checks below, so a cancelled upload also
                    // reports false; the rest of this method only builds log messages.
                    MainThreadPoster.post(this) {
                        uploadCallback?.invoke(false)
                    }
                    // 请求异常
                    var errorMsg = clientException?.message
                    // Falls back to the service exception's message when there is no client
                    // exception or it has no message.
                    if (clientException == null || errorMsg == null) {
                        errorMsg = serviceException?.message
                    }
                    Logger.f(
                        tag,
                        "upload fail $errorMsg"
                    )

                    // A cancel exception on a task not marked as canceled returns early and skips
                    // the final log line.
                    if (clientException != null) {
                        // 本地异常，如网络异常等  如果用户自定义取消task,
                        if (!uploadTask!!.isCanceled) {
                            if (clientException.isCanceledException) {
                                return
                            }
                        }
                        errorMsg = clientException.message
                    }
                    Logger.f("", "upload fail ${if (serviceException != null) serviceException.message else errorMsg}")
                }
            })
    }

    private fun requestChangePic(body: String) {
        Logger.e("$body")
        val map = HashMap<String, String>()
        // The object key is sent as the only entry of the request map.
        map[""] = body
        NetworkHolder.getInstance().create(PaperService::class.java).changePic(map)
            .compose(RxTransformers.netTransformer())
            .subscribe(
                object : SimpleNetObserverSubscriber<BaseInfo>() {

                    // This is the only place where the upload chain reports true.
                    override fun onNext(body: BaseInfo) {
                        super.onNext(body)
                        uploadCallback?.invoke(true)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables().add(d)
                    }

                    override fun onException(exception: ApiException) {
                        super.onException(exception)
                        uploadCallback?.invoke(false)
                        // Service errors show the server's own message, and any other error shows
                        // the app's default error string.
                        ToastUtils.show(
                            if (exception.isService) exception.message
                            else AppContext.getContext().getString(R.string.default_error_message)
                        )
                    }
                }
            )
    }

    /**
     * Fetches user info and calls userSuccess only when the mapped response holds a non-null
     * userInfo; errors and a missing userInfo call nothing.
     */
    fun requestUserInfo(userSuccess: (UserInfo) -> Unit) {
        NetworkHolder.getInstance().create(PaperService::class.java)
            .getUserInfo()
            .compose(RxTransformers.netTransformer())
            .map(SimpleMapping())
            .subscribe(object : SimpleNetObserverSubscriber<MineUsersData>() {

                override fun onNext(body: MineUsersData) {
                    super.onNext(body)
                    body.userInfo?.also {
                        userSuccess(it)
                    }
                }

                // Added to the inherited disposables like the other requests in this controller.
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    disposables().add(disposable)
                }
            })
    }
}
