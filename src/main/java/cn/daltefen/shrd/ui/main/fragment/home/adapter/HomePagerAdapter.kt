/*
 * Feeds a ViewPager2 one fragment per NodeBody: a two-level fragment for a node with children, a
 * plain one otherwise. Each node's hashCode serves as its page id and as its fragment-cache key,
 * so createFragment reuses a fragment it has already built. replaceNodes swaps the nodes and
 * empties the cache, and refreshFragment forwards a key to the fragment at a position.
 */
package cn.daltefen.shrd.ui.main.fragment.home.adapter

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.log.AppLogger
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.ui.main.RefreshListener
import cn.daltefen.shrd.ui.main.fragment.home.NewsNodeFragment
import cn.daltefen.shrd.ui.main.fragment.home.NewsNodeL2Fragment

class HomePagerAdapter(
    private val from: String,
    private val allNodes: ArrayList<NodeBody>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    constructor(from: String, fragmentActivity: FragmentActivity, allNodes: ArrayList<NodeBody>) :
        this(from, allNodes, fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle)

    // fragments keyed by the node's hash code
    private val fragmentCache = ArrayMap<Int, Fragment>()

    override fun getItemCount(): Int {
        return allNodes.size
    }

    /**
     * FragmentStateAdapter checks these ids through containsItem to decide which fragments to keep
     * after a change; two nodes with equal hash codes would share one id and one cache slot.
     */
    override fun getItemId(position: Int): Long {
        return allNodes[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return allNodes.any { it.hashCode().toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        val nodeThis = getNode(position)
        return if (fragmentCache.containsKey(nodeThis.hashCode())) {
            fragmentCache[nodeThis.hashCode()]!!
        } else {
            if (nodeThis.childList.isNotEmpty()) {
                NewsNodeL2Fragment.newInstance(position, nodeThis, from).also {
                    fragmentCache[nodeThis.hashCode()] = it
                }
            } else {
                NewsNodeFragment.newInstance(position, nodeThis, from).also {
                    fragmentCache[nodeThis.hashCode()] = it
                }
            }
        }
    }

    fun indexOfNode(node: NodeBody): Int {
        // Returns 0 both for an empty list and for a node whose nodeId is absent. For example,
        // with ids [a, b, c], b gives 1, while d gives 0, the same as a.
        return if (allNodes.isEmpty()) return 0 else {
            var position = 0
            for ((index, nodeBody) in allNodes.withIndex()) {
                if (nodeBody.nodeId == node.nodeId) {
                    position = index
                    break
                }
            }
            position
        }
    }

    fun getNode(index: Int): NodeBody {
        if (allNodes.isEmpty()) {
            throw IndexOutOfBoundsException("index is $index, nodes is empty ")
        }
        if (index >= allNodes.size) {
            throw IndexOutOfBoundsException("index is $index, nodes size: ${allNodes.size} ")
        }
        return allNodes[index]
    }

    fun replaceNodes(allNodes: ArrayList<NodeBody>) {
        if (this.allNodes.isNotEmpty()) {
            // This clears the list passed at construction in place, so the caller's list is
            // emptied and refilled along with the adapter's.
            this.allNodes.clear()
            fragmentCache.clear()
        }
        this.allNodes.addAll(allNodes)
        notifyDataSetChanged()
    }

    fun refreshFragment(key: String, isShow: Boolean, currIndex: Int) {
        AppLogger.debug("HomePagerAdapter, key:$key, isShow:$isShow")
        (createFragment(currIndex) as RefreshListener).refreshByKey(key, isShow)
    }

}
