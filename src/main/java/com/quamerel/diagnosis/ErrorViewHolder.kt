/*
 * Holds one diagnosis row and looks up its text view once, when the row is created.
 */
package com.quamerel.diagnosis

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val infoTxt: TextView = itemView.findViewById<TextView>(R.id.diagnosisInfoTxt)!!
}
