/*
 * Requests the QR code body through getMyQrCode and unwraps it with SimpleMapping. The call runs
 * on the IO scheduler and its results are delivered on the Android main thread to
 * QrCodeSubscriber, which forwards them to the two callbacks.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine

import android.content.Context

import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.daltefen.shrd.body.MyQRCodeBody
import cn.daltefen.shrd.network.PaperService

import network.NetworkHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StandsForQRCodePresenter(private val context: Context) {

    fun requestQrCode(
        method: (MyQRCodeBody?) -> Unit,
        failMethod: (ApiException) -> Unit
    ) {
        NetworkHolder.getInstance().create(PaperService::class.java)
            .getMyQrCode()
            .map(SimpleMapping())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QrCodeSubscriber(method, failMethod, context))
    }

}
