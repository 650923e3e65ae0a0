package ru.valrilix.moneytransfers.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.valrilix.moneytransfers.model.Contact

/** Contact rows: the name over the number. */
class ContactAdapter : RecyclerView.Adapter<ContactAdapter.Holder>() {
    private var items: List<Contact> = emptyList()

    /**
     * Keeps the caller's list without copying it and redraws every row. Later changes to that list
     * show only after the next notify.
     */
    fun setItems(items: List<Contact>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = items[position].name
        holder.phone.text = items[position].phone
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * text1 and text2 are the two lines of simple_list_item_2.
         */
        val name: TextView = view.findViewById(android.R.id.text1)
        val phone: TextView = view.findViewById(android.R.id.text2)
    }
}
