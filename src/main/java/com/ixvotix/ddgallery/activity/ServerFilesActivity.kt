/*
 * Shows a server's folders and images in a grid, starting from a response passed in the intent,
 * and lets the user move through the folder tree and page through long folders. Every listing goes
 * through setData: the one from the intent or saved state, a refresh, a next page or a move to the
 * parent folder. setData stores or appends the response and passes the new page to fillDataSet,
 * which builds the rows. The scroll listener and the network callbacks share three fields:
 * canLoadMore decides whether a next request may start, pageNo says which page it asks for, and
 * response supplies the folder id. When a child screen returns an image with request code 3, the
 * image is passed back to the caller and this screen closes.
 */
package com.ixvotix.ddgallery.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixvotix.ddgallery.R
import com.ixvotix.ddgallery.adapter.GalleryRecyclerViewAdapter
import com.ixvotix.ddgallery.dao.DDResponse
import com.ixvotix.ddgallery.dao.ServerFilesDao
import com.ixvotix.ddgallery.model.BaseRecyclerViewItem
import com.ixvotix.ddgallery.model.LoadingItem
import com.ixvotix.ddgallery.model.ServerFolderItem
import com.ixvotix.ddgallery.model.ServerImageItem
import com.ixvotix.ddgallery.service.ServerFolderApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServerFilesActivity : BaseAppCompatActivity() {
    private var title = "ไฟล์บน Dek-D"
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mRecyclerViewAdapter: GalleryRecyclerViewAdapter
    /**
     * Rows behind the adapter. initInstance hands this same list instance to the adapter, so it is
     * only cleared or appended to, never replaced.
     */
    private val recyclerViewItems = ArrayList<BaseRecyclerViewItem>()
    /**
     * The last listing shown. In append mode, later pages are added to its list, so it holds every
     * loaded page and is what gets saved when the activity is recreated.
     */
    private var response: DDResponse<ServerFilesDao>? = null
    /**
     * Becomes true only after fillDataSet has shown rows. It is cleared while a page request is
     * running and when a page comes back empty.
     */
    private var canLoadMore = false
    /**
     * Number of the next page to request.
     */
    private var pageNo = 1
    private lateinit var mLayoutManager: GridLayoutManager
    private lateinit var loadingItem: LoadingItem
    private var mLayoutFileNotFound: View? = null
    /**
     * Number of grid columns: 2, raised to 4 in initInstance when the screen is wider than it is
     * tall.
     */
    private var spanCount = 2
    private var deleteMode = false
    private var isForNovelCover = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_files)
        intent.apply {
            response = getParcelableExtra("response")
            title = getStringExtra("title") ?: "ไฟล์บน Dek-D"
            isForNovelCover = getBooleanExtra("isForNovelCover", false)
            deleteMode = getBooleanExtra("deleteMode", false)
        }
        initInstance()
        // On recreation, onRestoreInstanceState shows the saved response instead, so rows are
        // built here only on a first start. With no response extra, the grid stays empty.
        if (savedInstanceState == null) {
            pageNo = 1
            response?.run { setData(title, this, true, true) }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun initInstance() {
        val toolBar: Toolbar = findViewById(R.id.toolBar)
        mLayoutFileNotFound = findViewById(R.id.layout_file_not_found)
        mSwipeRefreshLayout = findViewById(R.id.layout_swipe_refresh)
        loadingItem = LoadingItem()
        mSwipeRefreshLayout.setOnRefreshListener { getDataSet(true) }
        // ปรับการแสดง Title
        setSupportActionBar(toolBar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // เริ่มส่วนการทำงานของ RecyclerView
        mRecyclerView = findViewById(R.id.recycler)
        // If getSize throws, the point stays at 0,0, the landscape check fails and the grid keeps
        // 2 columns.
        val widthHeightPoint = Point()
        try {
            windowManager.defaultDisplay.getSize(widthHeightPoint)
        } catch (ignored: Exception) { }
        // ดูจำนวน span ที่จะใช้
        if (widthHeightPoint.x > widthHeightPoint.y) {
            spanCount += 2
        }
        // สร้าง RecyclerView ด้วย GridLayoutManager
        mLayoutManager = GridLayoutManager(this, spanCount)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerViewAdapter = GalleryRecyclerViewAdapter(isForNovelCover)
        mRecyclerViewAdapter.setRecyclerList(recyclerViewItems)
        mRecyclerView.adapter = mRecyclerViewAdapter
        // ตรวจสอบหากเลื่อนลงล่างสุดไปจะโหลดใหม่
        mRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!canLoadMore) return
                // ถ้าเลื่อนถึงล่างสุดให้ Request ข้อมูลหน้าถัดไป
                if (response?.data?.parentDirectory != null) {
                    // Example: with 20 rows, 6 laid out and the first visible at position 12, 6 +
                    // 12 = 18 >= 20 - 2, so the next page is requested once the last two rows come
                    // near.
                    if (mLayoutManager.childCount + mLayoutManager.findFirstVisibleItemPosition() >= mLayoutManager.itemCount - 2) {
                        // This is cleared before the request so that further scroll events cannot
                        // start duplicate requests. fillDataSet turns it back on only when items
                        // are shown. The request, with its loading row, is posted: a scroll
                        // callback can run within a layout, where the adapter may not change.
                        canLoadMore = false
                        recyclerView.post { getDataSet(false) }
                    }
                }
            }
        })
    }

    /**
     * With clearOldData, the stored response is replaced and the rows are emptied. Otherwise the
     * new page's entries are appended to the stored response while the rows keep what they have,
     * so fillDataSet adds only the new page. resetPageCount sets the next page to 2 because the
     * listing passed in counts as page 1.
     */
    fun setData(
        title: String,
        ddResponse: DDResponse<ServerFilesDao>,
        clearOldData: Boolean,
        resetPageCount: Boolean
    ) {
        this.title = title
        if (resetPageCount) pageNo = 2
        // ดูว่าจะทำการ Clear ข้อมูลเก่าหรือไม่
        if (clearOldData) {
            response = ddResponse
            recyclerViewItems.clear()
        } else {
            // Appending keeps the stored response complete, so onSaveInstanceState saves every
            // loaded page. If the stored response or its list is null, the page is still shown but
            // not kept.
            val serverFilesDaoList = ddResponse.data.list
            if (serverFilesDaoList != null) {
                response?.run {
                    data?.run {
                        list?.addAll(serverFilesDaoList)
                    }
                }
            }
        }
        // ทำการสร้างข้อมูลของ recyclerViewItems
        fillDataSet(ddResponse.data)
        // ปรับการแสดง title
        setActionBarTitle()
    }

    /**
     * Builds rows for one page. An empty page stops paging. If rows are already shown, it returns
     * without touching the views; otherwise it falls through and shows the not-found layout.
     */
    private fun fillDataSet(fileDao: ServerFilesDao) {
        if ((fileDao.list?.size?: 0) < 1) {
            canLoadMore = false
            if (recyclerViewItems.size > 0) return
        }
        // Entries whose type is neither directory nor image add no row, and neither do profile
        // folders.
        fileDao.list?.forEach { item ->
            when(item?.type) {
                "directory" -> {
                    when(item.category) {
                        "webboard" -> {
                            // ชุมชน
                            recyclerViewItems.add(ServerFolderItem("Board", item))
                        }
                        "my" -> {
                            // ฉันที่ id
                            recyclerViewItems.add(ServerFolderItem("My.iD", item))
                        }
                        "profile" -> {
                            // ไม่แสดง โปรไฟล์
                        }
                        else -> {
                            recyclerViewItems.add(ServerFolderItem(item.name, item))
                        }
                    }
                }
                "image" -> {
                    // เพิ่มเป็น ServerImage
                    val categoryId =
                        (fileDao.directory?.lastIndexOf('/')?: 0).let { index ->
                            if (index >= 0) {
                                fileDao.directory?.substring(index+1)?.toInt()
                            } else {
                                null
                            }
                        }
                    ServerImageItem(
                        item,
                        categoryId,
                        deleteMode
                    ).also { serverImageItem ->
                        recyclerViewItems.add(serverImageItem)
                    }
                }
            }
        }
        if (recyclerViewItems.size <= 0) {
            // ไม่มีรายการให้แสดง
            mLayoutFileNotFound?.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE
            canLoadMore = false
        } else {
            mLayoutFileNotFound?.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE
            // The whole list is refreshed because rows may have been cleared as well as appended.
            mRecyclerViewAdapter.notifyDataSetChanged()
            canLoadMore = true
        }
    }

    /**
     * Requests a page for the folder in the stored response. With clearOldData (pull to refresh),
     * it restarts at page 1 and the rows are replaced on success. Otherwise a loading row is added
     * at the end and page pageNo is appended.
     */
    fun getDataSet(clearOldData: Boolean) {
        // หา category_id ของหมวดหมู่ที่จะไป
        val categoryId =
            response?.data?.run {
                directory?.lastIndexOf('/')
            }?.let { index ->
                if (index >= 0 && response?.data?.parentDirectory != null) {
                    response?.data?.directory
                        ?.substring(index + 1)
                        ?.toInt()
                } else {
                    null
                }
            }
        if (clearOldData) {
            pageNo = 1
        } else {
            recyclerViewItems.add(loadingItem)
            mRecyclerViewAdapter.notifyItemInserted(recyclerViewItems.size-1)
        }
        // ทำการ Call API ไป Server
        ServerFolderApiService().getServerFiles(categoryId, pageNo, object : Callback<DDResponse<ServerFilesDao>> {
            // Inside these callbacks, response is the HTTP response and shadows the field. setData
            // is what updates the field.
            override fun onResponse(call: Call<DDResponse<ServerFilesDao>>, response: Response<DDResponse<ServerFilesDao>>) {
                // ลบ Loading Row
                val loadingRowRemoved = recyclerViewItems.remove(loadingItem)
                // The loading row was last, so after its removal the list size equals its old
                // position.
                if (loadingRowRemoved) mRecyclerViewAdapter.notifyItemRemoved(recyclerViewItems.size)
                // ดูว่า Response สำเร็จหรือไม่
                when(response.code()) {
                    200 -> {
                        response.body()?.let {
                            // The page count is not reset here. pageNo is advanced below only when
                            // the page had entries, so an empty page leaves it as it was. A
                            // refresh goes from page 1 to 2.
                            setData(
                                response.body()?.data?.name ?: "ไฟล์บน Dek-D",
                                response.body()!!,
                                clearOldData,
                                false
                            )
                            mSwipeRefreshLayout.isRefreshing = false
                            // ปรับหมายเลข page
                            if ((response.body()?.data?.list?.size ?: 0) > 0) pageNo += 1
                        } ?: run {
                            mSwipeRefreshLayout.isRefreshing = false
                        }
                    }
                    else -> {
                        mSwipeRefreshLayout.isRefreshing = false
                        // Paging is turned back on when rows exist, so further scrolling retries
                        // the same page, since pageNo was not advanced.
                        canLoadMore = recyclerViewItems.size > 0
                        // The toast is posted to the main looper and carries the HTTP status
                        // message.
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                this@ServerFilesActivity,
                                "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง\n" +
                                        response.message(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<DDResponse<ServerFilesDao>>, t: Throwable) {
                // ลบ Loading Row
                if (recyclerViewItems.remove(loadingItem)) {
                    mRecyclerViewAdapter.notifyItemRemoved(recyclerViewItems.size)
                }
                mSwipeRefreshLayout.isRefreshing = false
                // As in the non-200 branch, rows that are already shown let scrolling retry the
                // same page.
                canLoadMore = recyclerViewItems.size > 0
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        this@ServerFilesActivity,
                        "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    private fun setActionBarTitle() {
        supportActionBar?.title = title
    }

    /**
     * The saved response holds every appended page, and pageNo is saved so paging continues from
     * where it stopped.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putParcelable("response", response)
        outState.putInt("pageNo", pageNo)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // อ่านค่าของ Title และ response
        title = savedInstanceState.getString("title", "ไฟล์บน Dek-D")
        response = savedInstanceState.getParcelable("response")
        // setData below is called with resetPageCount false, so this page number is kept. All
        // saved pages are rebuilt as rows in one pass, and fillDataSet turns paging back on if any
        // rows result.
        pageNo = savedInstanceState.getInt("pageNo")
        // ปิดการใช้งาน Load More ไว้ก่อน
        canLoadMore = false
        // แสดงข้อมูลจาก response ที่บันทึกไว้
        response?.run { setData(title, this, true, false) }
    }

    /**
     * Only RESULT_OK with request code 3 is handled. The child's image_data parcelable becomes
     * this screen's result and the screen finishes; every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(
                        "image_data",
                        data?.getParcelableExtra<Parcelable>("image_data")
                    )
                }
            )
            finish()
        }
    }

    /**
     * Back climbs the folder tree. With no parent directory, the normal back behaviour runs.
     * Otherwise page 1 of the parent is fetched and replaces the listing, and the screen stays
     * open.
     */
    override fun onBackPressed() {
        // อ่านค่า url ของ parent
        val parentUrl = response?.data?.parentDirectory
        if (parentUrl === null) {
            super.onBackPressed()
        } else {
            // หา category_id ของหมวดหมู่ที่จะไป
            val parentProfileId =
                (response?.data?.parentDirectory?.lastIndexOf('/')?: 0).let { lastIndex ->
                    if (lastIndex >= 1) {
                        response?.data?.parentDirectory
                            ?.substring(lastIndex+1)
                            ?.toInt()
                    } else {
                        null
                    }
                }
            // ทำการ Call API ไป Server
            ServerFolderApiService().getServerFiles(parentProfileId, 1, object : Callback<DDResponse<ServerFilesDao>> {
                override fun onResponse(call: Call<DDResponse<ServerFilesDao>>, response: Response<DDResponse<ServerFilesDao>>) {
                    // ดูว่า Response สำเร็จหรือไม่
                    when(response.code()) {
                        // The title comes from the parent's category. Only user folders use the
                        // name sent by the server; unknown categories fall back to the default
                        // title.
                        200 -> {
                            (
                                when (response.body()?.data?.category) {
                                    "root" -> "ไฟล์บน Dek-D"
                                    "user" -> response.body()?.data?.name ?: "ไฟล์บน Dek-D"
                                    "webboard" -> "Board"
                                    "my" -> "My.iD"
                                    else -> "ไฟล์บน Dek-D"
                                }
                            ).also { newTitle ->
                                response.body()?.run {
                                    // The page count is reset to 2 because page 1 of the parent
                                    // was just fetched, and the old rows are cleared.
                                    setData(newTitle, this, true, true)
                                }
                            }
                        }
                        // Only 404 shows a message. Other non-200 codes, and a 200 with no body,
                        // leave the current listing as it is.
                        404 -> {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(
                                    this@ServerFilesActivity,
                                    "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง\n" +
                                            response.message(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }

                // On a network failure a toast is shown and the current listing stays.
                override fun onFailure(call: Call<DDResponse<ServerFilesDao>>, t: Throwable) {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            applicationContext,
                            "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
    }
}
