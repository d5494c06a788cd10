/*
 * Shows the stickers of one pack in a four-column grid, using a PackagesItem and an update flag
 * passed in the arguments bundle. When the view is created, the pack's validUntil date decides
 * between the grid and an expiry layout whose button deletes the pack from the sticker database.
 * For a valid pack, the sticker list comes from StickerDBHelper if it is stored there, or else
 * from WriterApi. Downloaded JSON is both saved in the database and turned into StickerItem rows.
 * A stored list is shown at once, and when packIsUpdate is true its stored JSON is replaced by a
 * fresh download.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.adapter.StickerRecyclerAdapter
import com.ixvotix.writereditor.dao.PackagesItem
import com.ixvotix.writereditor.dao.StickerListDao
import com.ixvotix.writereditor.helper.StickerDBHelper
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.StickerItem
import com.ixvotix.writereditor.model.WriterApi

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class StickerFragment : Fragment() {
    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter holds this list by reference, so both loading paths append to it and then notify
     * the adapter.
     */
    private val recyclerViewItems: ArrayList<BaseRecyclerViewItem> = arrayListOf()
    private lateinit var expireLayout: View
    private lateinit var btnDeletePack: Button
    /**
     * Parsed sticker list for the pack, from the database or from the downloaded JSON; it is null
     * until onCreateView looks it up.
     */
    var localStickerDao: StickerListDao? = null
    private lateinit var packDao: PackagesItem
    /**
     * When true, a pack already in the database is downloaded again and its stored JSON is
     * overwritten.
     */
    private var packIsUpdate: Boolean = true
    private lateinit var stickerRecyclerAdapter: StickerRecyclerAdapter
    private lateinit var tvStickerExpire:TextView
    private lateinit var db:StickerDBHelper


    /**
     * The bundle keys "packDao" and "packIsUpdate" must match the keys that onCreateView reads
     * back.
     */
    fun newInstance(stickerPackDao: PackagesItem, packIsUpdate: Boolean): StickerFragment {
        val fragment = StickerFragment()
        val bundle = Bundle()
        bundle.putParcelable("packDao", stickerPackDao)
        bundle.putBoolean("packIsUpdate", packIsUpdate)
        fragment.arguments = bundle

        return fragment
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_sticker, container, false)
        recyclerView = rootView.findViewById(R.id.recycler)
        expireLayout = rootView.findViewById(R.id.sticker_expire_layout)
        btnDeletePack = rootView.findViewById(R.id.btn_delete_sticker)
        tvStickerExpire = rootView.findViewById(R.id.tv_sticker_expire)

        db = StickerDBHelper.getInstance(context)
        // The hosting activity must implement StickerClickListener, or this cast throws.
        this.stickerRecyclerAdapter = StickerRecyclerAdapter(activity as StickerRecyclerAdapter.StickerClickListener)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        stickerRecyclerAdapter.setRecyclerList(recyclerViewItems)
        recyclerView.adapter = stickerRecyclerAdapter
        // The pack argument is required; without it, the non-null assertion throws here.
        this.packDao = arguments?.getParcelable("packDao")!!
        packIsUpdate = arguments?.getBoolean("packIsUpdate") ?: true

        // Items are added only when the list is empty, so a view rebuilt while this instance keeps
        // its items does not add them twice.
        if (recyclerViewItems.size == 0) {
            if (isPackNotExpire(packDao.validUntil)) {
                localStickerDao = db.getStickerList(packDao.id!!)
                if (localStickerDao == null) {
                    WriterApi().getStickerList(packDao.id
                        ?: 0, object : CallbackerJSON() {
                        override fun success(o: MyJSON?) {
                            localStickerDao = StickerListDao().objectFromData(o.toString())
                            // Storing the raw JSON means the next load of this pack takes the
                            // database branch instead of the network.
                            db.insertSticker(packDao.id ?: 0, o.toString())
                            for (item in localStickerDao?.data?.list!!)
                                recyclerViewItems.add(
                                    StickerItem(
                                        item,
                                        packDao.id
                                    )
                                )
                            stickerRecyclerAdapter.notifyDataSetChanged()
                        }
                    })
                } else {
                    for (item in localStickerDao?.data?.list!!) {
                        recyclerViewItems.add(StickerItem(item, packDao.id))
                    }
                    stickerRecyclerAdapter.notifyDataSetChanged()
                    if (packIsUpdate) {
                        WriterApi().getStickerList(
                            packDao.id ?: 0,
                            object : CallbackerJSON() {
                                override fun success(o: MyJSON?) {
                                    // Only the stored copy is replaced; the stickers already on
                                    // screen stay as they came from the database.
                                    db.insertSticker(packDao.id ?: 0, o.toString())
                                }
                            })
                    }
                }
            } else {
                recyclerView.visibility = View.GONE
                expireLayout.visibility = View.VISIBLE
                // Deletes the pack from the sticker database only when the pack has an id.
                btnDeletePack.setOnClickListener {
                  packDao.id?.let { it1 -> db.deletePack(it1) }
                }
            }
        }


        return rootView
    }

    /**
     * Parses validUntil with a pattern that needs a numeric zone offset, such as +0000, after the
     * seconds, and returns whether the current time is still before it.
     */
    private fun isPackNotExpire(validUntilDate: String?): Boolean {
        val oldDateString = validUntilDate
        val oldDateFormat = "yyyy-MM-dd'T'HH:mm:ssZ"

        val inputDateFormat = SimpleDateFormat(oldDateFormat)
        var notExpire = true
        try {
            val oldDate = inputDateFormat.parse(oldDateString)
            val currentDate = Date()
            // Because before is strict, a pack whose validUntil equals the current instant counts
            // as expired.
            notExpire = currentDate.before(oldDate)
        } catch (e: ParseException) {
            // An unparseable date counts as not expired
        }
        return notExpire
    }
}
