/*
 * Shows a list of category names in which positions 0, 31 and 40 are header text rows and every
 * other position is a radio button row. Tapping a radio row builds a ChooseCategoryInfo from the
 * name at that position and the entries at the same index in two string-array resources, then
 * passes it to the listener given at construction. That listener is copied into a companion field
 * on each bind, so every instance of the adapter shares it.
 */
package com.ixvotix.writereditor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.data.model.ChooseCategoryInfo
import com.ixvotix.writereditor.util.AppDebug

class ChooseCategoryAdapter(
        private val categoryArray : Array<String>
        , private val radioListener : OnClickRadioListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both arrays are read at the same index as categoryArray, so each needs an entry at every
     * radio position or the tap handler fails on the lookup.
     */
    private val mc : Array<String> = Contextor.getInstance().context.resources.getStringArray(R.array.category_array_mc)
    private val sc : Array<String> = Contextor.getInstance().context.resources.getStringArray(R.array.category_array_sc)

    // create a new view holder
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        val viewHolder : RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        var v : View
        // The view type comes from getItemViewType, and any value other than ITEM_HEADER gets the
        // radio layout.
        if (viewType == ITEM_HEADER) {
            v = inflater.inflate(R.layout.list_item_textview_no_padding, parent, false)
            viewHolder = HeaderListHolder(v)
        }else {
            v = inflater.inflate(R.layout.item_radio_category, parent, false)
            viewHolder = RadioListHolder(v)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
        // This is overwritten on every bind, so the shared listener belongs to whichever adapter
        // bound a row last.
        clickRadioContent = radioListener
        when (holder.itemViewType) {
            ITEM_HEADER -> {
                val tvHeaderHolder = holder as HeaderListHolder
                tvHeaderHolder.tvHead?.text = categoryArray[position]
            }
            ITEM_RADIO_BUTTON -> {
                val radioHolder = holder as RadioListHolder
                radioHolder.radioButton?.text = categoryArray[position]
                // This replaces any listener left from an earlier bind of this recycled holder and
                // captures this position, e.g. position 5 reports categoryArray[5], mc[5] and
                // sc[5].
                radioHolder.radioButton?.setOnCheckedChangeListener { buttonView, isChecked ->
                    AppDebug.logE(
                            "aaa"
                            , "onClick position : $position mc : ${mc[position]} sc : ${sc[position]}"
                    )
                    // The handler runs for checked and unchecked changes alike; the button is set
                    // back to checked and the row is reported either way.
                    radioHolder.radioButton.isChecked = true
                    val mc = mc[position]
                    val sc = sc[position]
                    val chooseCategoryInfo = ChooseCategoryInfo()
                    chooseCategoryInfo.category = categoryArray[position]
                    chooseCategoryInfo.mc = mc
                    chooseCategoryInfo.sc = sc
                    clickRadioContent?.clickContent(chooseCategoryInfo)
                }
            }
        }
    }
    override fun getItemCount() : Int {
        return categoryArray.size
    }
    /**
     * Header positions are fixed here and do not depend on categoryArray, so whatever text the
     * array holds at 0, 31 and 40 is shown as a header.
     */
    override fun getItemViewType(position : Int) : Int = when (position) {
        0, 31, 40 -> {
            ITEM_HEADER
        }
        else -> {
            ITEM_RADIO_BUTTON
        }
    }
    private inner class HeaderListHolder(v : View) : RecyclerView.ViewHolder(v) {
        var tvHead : TextView
        init {
            tvHead = v.findViewById(R.id.tvHeader)
        }
    }
    private inner class RadioListHolder(v : View) : RecyclerView.ViewHolder(v) {
        var radioButton : RadioButton
        init {
            radioButton = v.findViewById(R.id.radioButton)
        }
    }
    companion object {
        var clickRadioContent : OnClickRadioListener? = null
            const val ITEM_HEADER = 0
            const val ITEM_RADIO_BUTTON = 1
    }
}
