package cn.daltefen.shrd.network

import android.content.Context
import cn.bratetia.http.subscriber.SimpleObserverSubscriber

/**
 * The app's observer for PaperService calls: SimpleObserverSubscriber, which maps every failure
 * to an ApiException for onException (and, given a Context, fails at once without a network).
 */
open class SimpleNetObserverSubscriber<T> @JvmOverloads constructor(context: Context? = null) :
    SimpleObserverSubscriber<T>(context)
