/*
 * Holds a list row whose root view is itself a TextView. timeView casts itemView on first access,
 * so a row with any other root type throws ClassCastException there.
 */
package ru.valrilix.moneytransfers.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

internal class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    //--------------------------------------------------------------------------------------------------------------------------------------------------

    val timeView by lazy { itemView as TextView }

    //--------------------------------------------------------------------------------------------------------------------------------------------------

    companion object

}
