package com.ixvotix.ddgallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.ddgallery.holder.EmptyViewHolder
import com.ixvotix.ddgallery.holder.ImagePickerViewHolder
import com.ixvotix.ddgallery.holder.LoadingViewHolder
import com.ixvotix.ddgallery.holder.PixabayImageViewHolder
import com.ixvotix.ddgallery.holder.ServerFolderViewHolder
import com.ixvotix.ddgallery.holder.ServerImageViewHolder
import com.ixvotix.writereditor.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Before

/**
 * The gallery's screens against the stand-in server, with the Pixabay search pointed at it, and
 * the grid read row by row as the user sees it.
 */
abstract class GalleryTestBase : AppTestBase() {

    @Before
    fun pointPixabayAtServer() {
        System.setProperty("pixabay.url", server.url() + "/pixabay")
    }

    protected fun login(name: String = "writer_one", password: String = "writer1234") {
        var done = false
        DDUser.getInstance().login(name, password, true, object : CallbackerJSON() {
            override fun success(o: MyJSON) { done = true }
            override fun fail(code: Int, message: String?) = throw AssertionError("login: $code $message")
        })
        waitFor { done }
    }

    /** The row at the position, scrolled into view; null when the list has grown shorter. */
    private fun row(recycler: RecyclerView, position: Int): RecyclerView.ViewHolder? {
        if (position >= recycler.adapter!!.itemCount) return null
        recycler.scrollToPosition(position)
        waitFor { position >= recycler.adapter!!.itemCount || recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)
    }

    /** Every row of the grid, as "folder NAME", "image ID", "pixabay URL", "picker", "empty" or "loading". */
    protected fun rows(recycler: RecyclerView): List<String> =
        generateSequence(0) { it + 1 }.takeWhile { it < recycler.adapter!!.itemCount }.mapNotNull { row(recycler, it) }.map { holder ->
            when (holder) {
                is ServerFolderViewHolder -> "folder " + holder.tvDisplayName.text
                is ServerImageViewHolder -> "image " + holder.imageId
                is PixabayImageViewHolder -> "pixabay " + holder.pixabayImageItem?.largeUrl
                is ImagePickerViewHolder -> "picker"
                is EmptyViewHolder -> "empty"
                is LoadingViewHolder -> "loading"
                else -> holder.toString()
            }
        }.toList()

    /** Waits until the grid shows these rows (scrolling through it, as a user would). */
    protected fun expectRows(recycler: RecyclerView, expected: List<String>) = expect(expected) { rows(recycler) }

    /** Waits until [read] gives [expected]; if it never does, fails with what it gave last. */
    protected fun <T> expect(expected: T, read: () -> T) {
        var seen: T? = null
        try {
            waitFor { read().also { seen = it } == expected }
        } catch (e: IllegalStateException) {
            assertEquals(expected, seen)
        }
    }

    protected fun click(recycler: RecyclerView, position: Int): View =
        row(recycler, position)!!.itemView.also { it.performClick() }
}
