package cn.daltefen.shrd.ui.main.fragment.stmine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.daltefen.shrd.ui.main.fragment.stmine.fragment.SignFragment

/**
 * 签到记录：the deputy's sign-ins of one type (route /strd/mine/MeetingSignActivity, "MEETING_SING"
 * or "HOME_SING" in "key_object_type"), shown by a SignFragment under the type's name.
 */
class MeetingSignActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("key_object_type") ?: "MEETING_SING"
        title = if (type == "HOME_SING") "代表之家" else "会议签到"
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SignFragment.newInstance(type))
                .commit()
        }
    }
}
