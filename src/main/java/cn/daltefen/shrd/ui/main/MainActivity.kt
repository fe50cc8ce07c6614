package cn.daltefen.shrd.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.compose.runtime.internal.StabilityInferred
import app.rx.CacheDirs
import cn.daltefen.android.activity.CompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ActivityMainBinding
import cn.daltefen.shrd.ui.main.fragment.MainContainerFragment
import cn.daltefen.shrd.ui.mine.setting.down.service.UpdateAppService
import com.google.android.material.navigation.NavigationBarView
import image.ImageLoader
import app.log.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import service.ServiceCleaner
import app.toast.ActivityStack
import app.toast.FileUtils2
import app.toast.ToastUtils

@StabilityInferred(parameters = 0)
class MainActivity : CompatActivity<ActivityMainBinding>() {

    /**
     * Lazy, so the adapter is built on first use in onAfterCreated.
     */
    private val mainAdapter by lazy { MainAdapter(this) }
    private var lastBackPressTime = 0L

    override fun getLayoutResId(): Int {
        return R.layout.l
    }

    override fun getGenericClass(): Class<ActivityMainBinding> {
        return ActivityMainBinding::class.java
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        // EventBus throws if a subscriber registers twice, so the check keeps repeated creation
        // safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        binding?.run mainBinding@{
            viewPager2.run {
                adapter = mainAdapter
                // Swiping is disabled, so pages change only through the bottom navigation.
                isUserInputEnabled = false
                // With 3 pages and a limit of 3, every page stays alive and keeps its state when
                // the user switches away.
                offscreenPageLimit = 3
            }
            navigation.run {
                // Returning false leaves the long press unconsumed.
                setOnLongClickListener {
                    return@setOnLongClickListener false
                }
                itemIconTintList = null
                menu.run {
                    if (size() > 0) {
                        for (i in 0 until size()) {
                            // Clearing each item's tooltip stops a label popup from showing on
                            // long press.
                            TooltipCompat.setTooltipText(
                                findViewById<View>(getItem(i).itemId),
                                null
                            )
                        }
                    }
                }
                // The listener maps each navigation item to a ViewPager2 page and, for page 0, to
                // a container key.
                setOnItemSelectedListener(ItemSelectedListener(this@mainBinding, this@MainActivity))
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val nowTime = System.currentTimeMillis()
            // Double-back-to-exit with a 2000 ms window. A press at t=0 shows the toast and a
            // press at t=1500 exits. A press at t=2500 shows the toast again and restarts the
            // window.
            if (nowTime - lastBackPressTime > 2000) {
                ToastUtils.show("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f")
                lastBackPressTime = nowTime
                return false
            }
            // Every activity on the stack is finished, not just this one.
            ActivityStack.finishAll()
            finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Runs on the main thread. Setting `selectedItemId` fires the item listener, so "YST" and
     * "RDH" events switch tabs the same way a tap does. Any other key is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(key: String) {
        binding?.navigation?.run {
            when (key) {
                "YST" -> {
                    selectedItemId = R.id.j
                }

                "RDH" -> {
                    selectedItemId = R.id.h
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets later `getIntent()` calls see the newest intent instead of the launching one.
        setIntent(intent)
    }

    override fun onDestroy() {
        // Unregister first so no event reaches this activity while it is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        ImageLoader.getInstance().clear()
        ServiceCleaner.clean()
        FileUtils2.deleteDir(CacheDirs.getTempDir())
        // This clears sticky events on the default bus for the whole app.
        EventBus.getDefault().removeAllStickyEvents()
        stopService(Intent(this, UpdateAppService::class.java))
        super.onDestroy()
    }

    private fun mainAdapter(): MainAdapter {
        return mainAdapter
    }

    class ItemSelectedListener(
        private val binding: ActivityMainBinding,
        private val mainActivity: MainActivity
    ) : NavigationBarView.OnItemSelectedListener {

        /**
         * Page 0 hosts the NEWS, DUKU and YST keys inside MainContainerFragment. Selecting an item
         * whose key is already current calls onTabVisibilityChanged instead of switching. That
         * call needs page 0 to also be a RefreshListener, or the cast throws. Returning true marks
         * the item selected.
         */
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            return with(binding) {
                when (item.itemId) {
                    R.id.g -> {
                        if (viewPager2.currentItem != 0) {
                            // Jumps without animation.
                            viewPager2.setCurrentItem(0, false)
                        }
                        val mainTabFragment =
                            mainActivity.mainAdapter().fragmentAt(0) as MainContainerFragment
                        if (mainTabFragment.getCurrentKey() != "NEWS") {
                            (mainActivity.mainAdapter().fragmentAt(0) as MainContainerFragment).setCurrentKey(
                                "NEWS"
                            )
                        } else {
                            (mainActivity.mainAdapter().fragmentAt(0) as RefreshListener).refreshByKey(
                                "NEWS",
                                true
                            )
                        }
                        true
                    }

                    R.id.e -> {
                        if (viewPager2.currentItem != 0) {
                            viewPager2.setCurrentItem(0, false)
                        }
                        val mainTabFragment =
                            mainActivity.mainAdapter().fragmentAt(0) as MainContainerFragment
                        if (mainTabFragment.getCurrentKey() != "DUKU") {
                            (mainActivity.mainAdapter().fragmentAt(0) as MainContainerFragment).setCurrentKey(
                                "DUKU"
                            )
                        } else {
                            (mainActivity.mainAdapter().fragmentAt(0) as RefreshListener).refreshByKey(
                                "DUKU",
                                true
                            )
                        }
                        true
                    }

                    R.id.j -> {
                        if (viewPager2.currentItem != 0) {
                            viewPager2.setCurrentItem(0, false)
                        }
                        val mainTabFragment =
                            mainActivity.mainAdapter().fragmentAt(0) as MainContainerFragment
                        if (mainTabFragment.getCurrentKey() != "YST") {
                            (mainActivity.mainAdapter().fragmentAt(0) as MainContainerFragment).setCurrentKey(
                                "YST"
                            )
                        } else {
                            (mainActivity.mainAdapter().fragmentAt(0) as RefreshListener).refreshByKey(
                                "YST",
                                true
                            )
                        }
                        true
                    }

                    R.id.h -> {
                        // Tapping RDH while page 1 is already shown notifies that fragment instead
                        // of switching pages.
                        if (viewPager2.currentItem == 1) {
                            val fragment =
                                mainActivity.mainAdapter().fragmentAt(1) as RefreshListener
                            fragment.refreshByKey("RDH", true)
                            return true
                        }
                        viewPager2.setCurrentItem(1, false)
                        true
                    }

                    R.id.f -> {
                        if (viewPager2.currentItem == 2) {
                            true
                        } else {
                            viewPager2.setCurrentItem(2, false)
                            true
                        }
                    }

                    else -> {
                        // Unmatched ids are logged but still return true, so the item is still
                        // shown as selected.
                        AppLogger.log("not match action")
                        true
                    }
                }
            }
        }
    }
}
