/*
 * Reads and writes node rows through the database's nodeDao, off the main thread. Both methods run
 * on Dispatchers.IO inside the lifecycle scope's context, so the work is tied to that scope's Job
 * and is cancelled with it.
 */
package cn.daltefen.shrd.ui.main.dialog

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import cn.daltefen.shrd.body.NodeBody
import db.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AppLogger

class NodeRepository(val context: Context, private val lifecycleScope: LifecycleCoroutineScope) {

    /**
     * 获取节点数据
     */
    suspend fun loadNodeBodies(isShow: Boolean): List<NodeBody> {
        return withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
            val list = DatabaseManager.getInstance(context).getDatabase().nodeDao().getNodesByShow(isShow)
            AppLogger.debug("loadNodeBody, list:${list.size}, isShow:$isShow")
            list
        }
    }

    /**
     * 更新节点顺序
     */
    suspend fun saveNodeSequence(showList: List<NodeBody>, hideList: List<NodeBody>) {
        // Sequence is each node's index within its own list, counted from 0 for each list: show
        // [A, B, C] and hide [D] give A=0, B=1, C=2 shown and D=0 hidden. The passed objects are
        // changed in place, and an empty list skips its update.
        withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
            if (showList.isNotEmpty()) {
                showList.forEachIndexed { index, body ->
                    body.sequence = index
                    body.isShow = true
                }
                DatabaseManager.getInstance(context).getDatabase().nodeDao().updateNodes(showList)
            }
            if (hideList.isNotEmpty()) {
                hideList.forEachIndexed { index, body ->
                    body.sequence = index
                    body.isShow = false
                }
                DatabaseManager.getInstance(context).getDatabase().nodeDao().updateNodes(hideList)
            }
        }
    }

}
