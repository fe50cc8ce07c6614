package cn.daltefen.shrd.ui.post.citizens

import android.os.Bundle
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ActivityPublishCitizensBinding

class PublishCitizensActivity : SwipeCompatActivity<ActivityPublishCitizensBinding>() {
    override val layoutResId: Int
        get() = R.layout.activity_publish_citizens

    /**
     * Nothing to set up after creation; the screen is just its inflated layout.
     */
    override fun onAfterCreated(savedInstanceState: Bundle?) {}

    override val genericClass: Class<ActivityPublishCitizensBinding>
        get() = ActivityPublishCitizensBinding::class.java
}
