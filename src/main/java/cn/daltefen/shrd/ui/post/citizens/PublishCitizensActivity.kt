/*
 * Supplies only the layout and binding class for a swipe-enabled screen; onAfterCreated does
 * nothing, so the screen shows its layout without loading data or wiring any listeners.
 */
package cn.daltefen.shrd.ui.post.citizens

import android.os.Bundle
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ActivityPublishCitizensBinding

class PublishCitizensActivity : SwipeCompatActivity<ActivityPublishCitizensBinding>() {
    override fun getLayoutResId(): Int
        = R.layout.activity_publish_citizens

    override fun onAfterCreated(savedInstanceState: Bundle?) {}

    override fun getGenericClass(): Class<ActivityPublishCitizensBinding>
        = ActivityPublishCitizensBinding::class.java
}
