/*
 * Shows a flat list of cards, each in a Card115ViewHolder inflated from one layout, and passes the
 * same from string unchanged to every holder.
 */
package cn.daltefen.shrd.ui.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.ui.holder.Card115ViewHolder

class Card104Adapter(private val from: String, private val bodySet: ArrayList<CardBody>) :
    RecyclerView.Adapter<Card115ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Card115ViewHolder {
        return Card115ViewHolder(
            from, LayoutInflater.from(parent.context).inflate(R.layout.V2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Card115ViewHolder, position: Int) {
        // bodySet is read on each bind, so a change to the list shows only after the owner
        // notifies the adapter.
        holder.bindCard(bodySet[position], position)
    }

    override fun getItemCount(): Int {
        return bodySet.size
    }

}
