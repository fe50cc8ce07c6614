/*
 * Lists UserBody entries, each bound to a Card105ChildViewHolder inflated from one layout. The
 * adapter keeps the list it was given rather than a copy, so the caller's edits appear on the next
 * bind once the adapter is notified.
 */
package cn.daltefen.shrd.ui.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.ui.holder.Card105ChildViewHolder

class Card105Adapter(mUserBodySet: ArrayList<UserBody>) :
    RecyclerView.Adapter<Card105ChildViewHolder>() {

    private val userBodies = mUserBodySet
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Card105ChildViewHolder {
        return Card105ChildViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.H2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Card105ChildViewHolder, position: Int) {
        holder.bindData(userBodies[position], position)
    }

    override fun getItemCount(): Int {
        // The count follows the live list size.
        return userBodies.size
    }

}
