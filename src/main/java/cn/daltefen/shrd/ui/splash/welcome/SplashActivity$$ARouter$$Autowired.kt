/*
 * Copies a SplashActivity's launch intent extras into its public fields when ARouter injection
 * runs, after first looking up ARouter's SerializationService. The two Parcelable fields are
 * overwritten outright, while each boolean keeps its current value if its extra key is absent.
 */
package cn.daltefen.shrd.ui.splash.welcome

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SplashActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (obj as SplashActivity).apply {
            mLinkData = intent.getParcelableExtra("key_link_data")
            mPushData = intent.getParcelableExtra("key_push_data")
            mLinkHandle = intent.getBooleanExtra("key_link_handle", mLinkHandle)
            mPushHandle = intent.getBooleanExtra("key_push_handle", mPushHandle)
            mShowHandle = intent.getBooleanExtra("key_show_handle", mShowHandle)
        }
    }
}
