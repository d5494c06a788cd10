/*
 * Finds the views of the dashboard's income summary row once, when the holder is made. A missing
 * id throws at construction.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class DashboardSellingStatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvTotalIncome: TextView = itemView.findViewById(R.id.tv_total_income)
    val tvMonthlyIncome: TextView = itemView.findViewById(R.id.tv_monthly_income)
    val tvMonthlySellCount: TextView = itemView.findViewById(R.id.tv_monthly_sell_count)
    /**
     * Typed only as View, so only generic View operations apply to it.
     */
    val upperLayout: View = itemView.findViewById(R.id.upper_layout)
}
