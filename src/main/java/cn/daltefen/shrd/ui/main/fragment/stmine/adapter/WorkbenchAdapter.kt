/*
 * Shows workbench entries in a list and, when one is tapped, shows a loading dialog while a
 * forward address is fetched for that entry's workbenchId, then hands off to ClickTracker and
 * hides the dialog. setItems replaces the whole list, and every tap shares one lazily built
 * controller and loading helper.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.WorkbenchContentBody
import cn.daltefen.shrd.databinding.ItemWorkBenchBinding
import cn.daltefen.shrd.ui.main.fragment.stmine.WorkForwardController
import cn.daltefen.shrd.ui.main.fragment.stmine.viewholder.WorkbenchViewHolder
import loading.LoadingHelper as LoadingDialogHelper
import tracker.ClickTracker

class WorkbenchAdapter(private val activity: FragmentActivity) :
    RecyclerView.Adapter<WorkbenchViewHolder>() {
    /**
     * Tied to the activity lifecycle, and only built on the first tap rather than with the
     * adapter.
     */
    private val forwardController by lazy { WorkForwardController(activity.lifecycle) }
    private val workbenchStore by lazy { LoadingDialogHelper() }
    private var itemList = arrayListOf<WorkbenchContentBody>()
    override fun onBindViewHolder(holder: WorkbenchViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkbenchViewHolder {
        return WorkbenchViewHolder(
            ItemWorkBenchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            // A null entry does nothing, so no loading dialog is shown without a later hide.
            if (it != null) {
                workbenchStore.show(activity.supportFragmentManager)
                forwardController.loadForwardUrl(it.workbenchId, {
                    ClickTracker.handleForward(it)
                }, {
                    workbenchStore.hide(activity.supportFragmentManager)
                })
            }
        }
    }

    /**
     * A null list just empties the adapter.
     */
    fun setItems(items: ArrayList<WorkbenchContentBody>?) {
        itemList.clear()
        items?.let { itemList.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
