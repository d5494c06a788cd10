/*
 * Looks up seven child views of one list item once, at construction, so an adapter can refill them
 * on every bind without searching the view tree again.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class PackItemV2ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var tvNovelTitle: TextView = itemView.findViewById(R.id.tv_novel_title)
    var tvPackStatus: TextView = itemView.findViewById(R.id.tv_pack_status)
    var tvDiscountBadge: TextView = itemView.findViewById(R.id.tv_discount_badge)
    var tvPackAmount: TextView = itemView.findViewById(R.id.tv_pack_amount)
    var tvDiscountCoin: TextView = itemView.findViewById(R.id.tv_discount_coin)
    /**
     * Declared as plain View, so only View members are available without a cast.
     */
    var viewColorStateBar: View = itemView.findViewById(R.id.view_color_state_bar)
    var ivPackCover: ImageView = itemView.findViewById(R.id.iv_pack_cover)

}
