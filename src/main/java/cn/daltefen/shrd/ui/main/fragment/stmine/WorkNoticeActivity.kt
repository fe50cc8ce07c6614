package cn.daltefen.shrd.ui.main.fragment.stmine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.daltefen.shrd.ui.main.fragment.stmine.fragment.WorkNoticeFragment

/**
 * 工作通知：the notices or work reminders (route /strd/mine/WorkNoticeActivity, "NOTICE" or "WORK"
 * in "key_object_type"), shown by a WorkNoticeFragment under the list's name.
 */
class WorkNoticeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("key_object_type") ?: "NOTICE"
        title = WorkNoticeFragment.typeLabels[type] ?: ""
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, WorkNoticeFragment.newInstance(type))
                .commit()
        }
    }
}
