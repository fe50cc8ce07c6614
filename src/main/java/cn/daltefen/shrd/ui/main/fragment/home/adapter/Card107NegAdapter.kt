/*
 * Shows a row of users followed by one trailing entry that has its own layout. The constructor
 * appends that entry to the caller's list, so the list grows by one, and a second adapter built on
 * the same list adds a second trailing entry. getItemViewType returns each entry's userType, and
 * onCreateViewHolder picks the layout from it.
 */
package cn.daltefen.shrd.ui.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.ui.holder.Card107NegChildMoreViewHolder
import cn.daltefen.shrd.ui.holder.Card107NegChildViewHolder

class Card107NegAdapter(private val list: ArrayList<UserBody>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val maxSize = 8
    }

    init {
        // trailing "more" entry, marked by user type -16
        val last = UserBody().apply { userType = -16 }
        list.add(last)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any entry whose userType is -16 gets this layout, not only the appended one; every other
        // value, such as 0 or 3, gets the normal item.
        return if (viewType == -16) {//这里是加载更多的布局
            Card107NegChildMoreViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.M2, parent, false)
            )
        } else {//数据展示的Item
            Card107NegChildViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.L2, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Card107NegChildViewHolder) {
            holder.bindData(list[position], position)
        } else if (holder is Card107NegChildMoreViewHolder) {

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].userType
    }


}
