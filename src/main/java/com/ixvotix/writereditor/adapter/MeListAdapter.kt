/*
 * Feeds a list adapter from the novel list held by a MeNovelDao. setDao swaps the source and
 * redraws, and the row count, items and ids are all read from that list on each call. getView
 * reuses a recycled row's binding when it gets one and fills it with the novel's title and
 * thumbnail.
 */
package com.ixvotix.writereditor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.dao.MeNovelDao
import com.ixvotix.writereditor.databinding.ListItemNovelMeBinding

/**
 * The writer's novels as rows of the novel picker.
 */
class MeListAdapter : BaseAdapter() {

    /**
     * Null until setDao is called, so until then getCount is 0 and the picker shows no rows.
     */
    private var dao: MeNovelDao? = null

    fun setDao(dao: MeNovelDao) {
        this.dao = dao
        notifyDataSetChanged()
    }

    override fun getCount() = dao?.novel?.size ?: 0

    override fun getItem(position: Int): MeNovelDao.NovelItemDao? = dao?.novel?.get(position)

    override fun getItemId(position: Int) = (getItem(position)?.id ?: 0).toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { ListItemNovelMeBinding.bind(it) }
            ?: ListItemNovelMeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val novel = getItem(position)
        binding.textViewNovelName.text = novel?.title
        // A thumbnail that fails to load shows the placeholder cover instead.
        Glide.with(parent.context)
            .load(novel?.thumb)
            .error(R.drawable.novel_cover_place_holder)
            .into(binding.imageNovelProfile)
        return binding.root
    }
}
