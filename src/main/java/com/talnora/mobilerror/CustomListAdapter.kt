/*
 * Binds a list of Cards to rows of one layout, each showing its image and title. A recycled row is
 * reused when the list passes one; otherwise a new row is inflated without attaching it, because
 * the ListView adds the row itself.
 */
package com.talnora.mobilerror

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

/**
 * Shows each Card in a row inflated from the given layout: its image and its title.
 */
class CustomListAdapter(context: Context, private val layout: Int, cards: List<Card>) :
    ArrayAdapter<Card>(context, layout, cards) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        val card = getItem(position)!!
        // A reused row keeps its old title and image until both are set here, so every field of
        // the row must be rewritten for each position.
        view.findViewById<TextView>(R.id.cardTitle).text = card.title
        // "drawable://<id>" names the drawable resource by its numeric id.
        view.findViewById<ImageView>(R.id.cardImage).setImageResource(card.imgURL.removePrefix("drawable://").toInt())
        return view
    }
}
