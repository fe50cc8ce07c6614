package cn.daltefen.shrd.ui.main.fragment.stmine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import cn.daltefen.shrd.ui.main.fragment.stmine.fragment.MyPerformDutiesFragment

/**
 * 我的履职：one duties list (route /strd/mine/MyPerformDutiesActivity, the list's type in
 * "key_object_type"), shown by a MyPerformDutiesFragment under the list's name.
 */
class MyPerformDutiesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("key_object_type") ?: ""
        title = typeLabels()[type] ?: ""
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MyPerformDutiesFragment.newInstance(type))
                .commit()
        }
    }

    companion object {
        /** The duties lists by type, with their names. */
        @JvmStatic
        fun typeLabels(): ArrayMap<String, String> = ArrayMap<String, String>().apply {
            put("NEWS_ARTICLES", "代表新闻")
            put("MOTION", "我的议案")
            put("SUGGESTION", "我的建议")
            put("STATEMENT", "审议发言")
        }
    }
}
