/*
 * Lists cards, each in a Card109ChildViewHolder inflated from one layout, and gives every holder
 * the same from string along with the card at its position.
 */
package cn.daltefen.shrd.ui.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.ui.holder.Card109ChildViewHolder

class Card109Adapter(private val from: String, private val bodySet: ArrayList<CardBody>) :
    RecyclerView.Adapter<Card109ChildViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Card109ChildViewHolder {
        return Card109ChildViewHolder(
            from, LayoutInflater.from(parent.context).inflate(R.layout.P2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Card109ChildViewHolder, position: Int) {
        // The position stays below bodySet.size only if the owner notifies the adapter after
        // changing the list.
        holder.bindData(bodySet[position], position)
    }

    override fun getItemCount(): Int {
        return bodySet.size
    }

}
