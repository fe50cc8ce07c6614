/*
 * Fetches the sign-in records of one type in a single request and passes them to the caller's
 * callbacks. fetch sends the type as the "type" parameter. On success the subscriber passes on the
 * body's signList, and on failure the ApiException, each after the base subscriber's own handling.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.MeetingBody
import cn.daltefen.shrd.network.PaperService
import network.NetworkHolder
import rx.RxTransformers

/**
 * Loads SignFragment's sign-in records of one sign type (HOME_SING, MEETING_SING) through
 * getMeetingSignStatus: the records come whole, so a load-more finds nothing further.
 */
class SignHelper(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val context: Context,
    private val type: String
) {

    fun fetch(
        isRefresh: Boolean,
        onSuccess: (hasNext: Boolean, isRefresh: Boolean, list: ArrayList<Any>?) -> Unit,
        onFailure: (ApiException) -> Unit
    ) {
        NetworkHolder.getInstance().create(PaperService::class.java)
            .getMeetingSignStatus(hashMapOf<String, Any>("type" to type))
            .map(SimpleMapping())
            .compose(RxTransformers.applySchedulers())
            .subscribe(object : SimpleObserverSubscriber<MeetingBody>(context) {
                override fun onNext(body: MeetingBody) {
                    super.onNext(body)
                    // hasNext is always false. A refresh gets a copy of signList, or null if the
                    // body has none; a load-more gets null, so nothing is appended twice.
                    onSuccess(false, isRefresh, if (isRefresh) body.signList?.let { ArrayList<Any>(it) } else null)
                }

                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    onFailure(exception)
                }
            })
    }
}
