package com.ixvotix.writereditor

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.activity.HomeActivity
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.listItem.LoadingItem
import com.ixvotix.writereditor.listItem.NovelListItem

/** What the novel screens' tests share: the my-novels tab and the rows of the app's lists. */
abstract class NovelTestBase : AppTestBase() {

    /** Home on its my-novels tab, as the login screen starts it, and its list once loaded. */
    protected fun myNovels(): Pair<HomeActivity, RecyclerView> {
        val home = openHome(1)
        val list = home.findViewById<RecyclerView>(R.id.recycler)
        waitFor { list.novels().isNotEmpty() && list.items().none { it is LoadingItem } }
        return home to list
    }

    /** The rows of the app's list adapter (none for another adapter). */
    protected fun RecyclerView.items() = (adapter as? BaseRecyclerViewAdapter)?.let {
        BaseRecyclerViewAdapter::class.java.getDeclaredField("recyclerList").apply { isAccessible = true }.get(it) as List<*>
    } ?: emptyList<Any>()

    protected fun RecyclerView.novels() = items().filterIsInstance<NovelListItem>()

    /** The rows of one kind in a screen's list, once its last load has been answered. */
    protected inline fun <reified T> Activity.rows(list: Int): List<T> {
        val view = findViewById<RecyclerView>(list)
        waitFor { view.items().isNotEmpty() && view.items().none { it is LoadingItem } }
        return view.items().filterIsInstance<T>()
    }

    /** The holder at a position, with the whole list laid out (which also loads a next page, if any). */
    protected fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        repeat(2) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 10_000)
            waitFor { list.items().none { it is LoadingItem } }
        }
        return list.findViewHolderForAdapterPosition(position)!!
    }
}
