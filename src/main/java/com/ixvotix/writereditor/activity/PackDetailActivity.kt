/*
 * Shows the details of one pack taken from the launching intent and lets the user publish it or
 * stop selling it. Each LiveData exposed by PackDetailViewModel is bound to one view, and the
 * table data fills the chapter list through the shared adapter. onCreate must run setupLiveData
 * before the swipe-refresh and tap-counter setups, because their handlers use packDetailViewModel,
 * which is assigned only there. Publish and remove each confirm in a dialog, then call ApiService
 * with the pack's story and pack ids, show a toast and log an analytics event. A successful
 * removal closes the screen with RESULT_OK, while any HTTP response to publishing reloads the view
 * model's data.
 */
package com.ixvotix.writereditor.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.dao.DDDeleteResponse
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.DummyDao
import com.ixvotix.writereditor.dao.ErrorResponseDao
import com.ixvotix.writereditor.dao.PackSetItem
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.service.DefaultHttpCache
import com.ixvotix.writereditor.viewmodel.PackDetailViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PackDetailActivity : BaseAppCompatActivity() {
    /**
     * Created eagerly so that setupRecyclerView and the table-data observer work on the same
     * instance. Observers tied to this activity receive values only once it is started, so the
     * adapter is attached before any data arrives.
     */
    private var mRecyclerViewAdapter: BaseRecyclerViewAdapter? = BaseRecyclerViewAdapter()
    /**
     * Starts empty and is handed to the adapter in setupRecyclerView; later rows come through
     * setRecyclerItem in the table-data observer.
     */
    private val recyclerViewItems = ArrayList<BaseRecyclerViewItem>()
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Stays null if the intent has no "pack" extra. In that case the view model never receives it,
     * and publishPack and removePack do nothing.
     */
    private var packSetItem: PackSetItem? = null
    /**
     * Assigned in setupLiveData. Reading it earlier throws UninitializedPropertyAccessException,
     * which is why onCreate calls setupLiveData first.
     */
    lateinit var packDetailViewModel :PackDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pack_detail)
        // Read before setupLiveData so the pack can be passed on to the view model there.
        packSetItem = intent.getParcelableExtra("pack")
        setupLiveData()
        setupSwipeRefresh()
        setupRecyclerView()
        setupMagicButton()

    }
    /**
     * Truncates messages longer than 140 characters. For example, a 200-character message shows
     * its first 140 characters plus "...", makes the view-more text visible and makes the whole
     * layout toggle when tapped. A message of 140 characters or fewer is shown in full, and its
     * click listener is cleared so that a toggle left over from an earlier, longer message cannot
     * re-truncate it.
     */
    private fun setupStaffMessage(
        message: String, messageHeader: String,
        messageLayout: View, textViewMessageHeader: TextView,
        textViewMessage: TextView, btnViewMore: TextView
    ) {

        // A blank message hides the layout, so no header is shown.
        if (!message.isBlank()) {
            messageLayout.visibility = VISIBLE
            textViewMessageHeader.text = messageHeader
            if (message.length > 140) {
                textViewMessage.text = message.substring(0, 140) + "..."
                btnViewMore.visibility = VISIBLE
                messageLayout.setOnClickListener { setAdminMessageCollapse(btnViewMore, textViewMessage, message) }
            } else {
                textViewMessage.text = message
                btnViewMore.visibility = GONE
                messageLayout.setOnClickListener(null)
            }
        } else {
            messageLayout.visibility = GONE
        }
    }
    /**
     * The visibility of btnViewMore serves as the expand state. When it is visible the text is
     * truncated, so a tap shows the full message and hides it; otherwise the tap truncates again
     * and shows it. Since this is wired only for messages over 140 characters, the else branch
     * always truncates.
     */
    private fun setAdminMessageCollapse(
        btnViewMore: View, textViewMessage: TextView, message: String
    ) {
        if (btnViewMore.visibility == VISIBLE) {
            textViewMessage.text = message
            btnViewMore.visibility = View.GONE
        } else {

            textViewMessage.text = if (message.length > 140) {
                message.substring(0, 140) + "..."
            } else {
                message
            }
            btnViewMore.visibility = VISIBLE
        }
    }
    private fun setupSwipeRefresh(){
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            // Only triggers a reload; the spinner is turned off in the table-data observer once
            // new rows arrive.
            packDetailViewModel.forceQueryData()
        }
    }
    private fun setupLiveData(){
        // ViewModelProviders returns the same instance across configuration changes, so apiService
        // and packSetItem are reassigned each time the activity is created.
        packDetailViewModel = ViewModelProviders.of(this).get(PackDetailViewModel::class.java)
        // The view model's queries go through RetrofitBuilder.noCache(), whereas publishPack and
        // removePack build their own ApiService from default_2_0 with DefaultHttpCache.
        packDetailViewModel.apiService = ApiService(RetrofitBuilder.noCache())
        this.packSetItem?.let {
            packDetailViewModel.packSetItem = it
        }

        packDetailViewModel.getTableData().observe(this) { recyclerViewItemList ->
            mRecyclerViewAdapter?.setRecyclerItem(recyclerViewItemList as MutableList<BaseRecyclerViewItem>)
            // Cleared on every table-data emission, whether the load came from a swipe, from
            // publishing or from the view model itself.
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        }

        packDetailViewModel.getPackName().observe(this) { packName ->
            setupToolBar(packName)
        }

        packDetailViewModel.getPackDescription().observe(this) { packDescription ->
            findViewById<TextView>(R.id.tv_pack_description).text = packDescription
        }

        packDetailViewModel.getPackStatus().observe(this) { packStatus ->
            findViewById<TextView>(R.id.tv_pack_detail_status).text = packStatus
        }

        packDetailViewModel.getPackPrice().observe(this) { packPrice ->
            findViewById<TextView>(R.id.tv_pack_price).text = packPrice
        }

        packDetailViewModel.getPackOriginalPrice().observe(this) { packOriginalPrice ->
            findViewById<TextView>(R.id.tv_pack_price_original).text = packOriginalPrice
            // Strike-through is added to the view's existing paint flags.
            findViewById<TextView>(R.id.tv_pack_price_original).paintFlags =
                findViewById<TextView>(R.id.tv_pack_price_original).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // A null or blank original price hides the struck-through view. ORing the flag again
            // on later emissions leaves the flags unchanged.
            findViewById<TextView>(R.id.tv_pack_price_original).visibility = if (packOriginalPrice?.isNotBlank() == true) VISIBLE else GONE
        }

        packDetailViewModel.getPackChapterCount().observe(this) { packChapterCount ->
            findViewById<TextView>(R.id.tv_chapter_count).text = packChapterCount
        }

        packDetailViewModel.getPackPageCount().observe(this) { packPageCount ->
            findViewById<TextView>(R.id.tv_pack_page_count).text = packPageCount
        }

        packDetailViewModel.getPackCreateDate().observe(this) { packCreateDate ->
            findViewById<TextView>(R.id.tv_create_date).text = packCreateDate
        }

        packDetailViewModel.getPackLastUpdate().observe(this) { packLastUpdate ->
            findViewById<TextView>(R.id.tv_last_update).text = packLastUpdate
        }

        packDetailViewModel.getStaffMessage().observe(this) { staffMessage ->
            staffMessage?.let {
                setupStaffMessage(
                    it,
                    "ข้อความจากทีมงาน",
                    findViewById<LinearLayout>(R.id.layout_staff_message),
                    findViewById<TextView>(R.id.tv_staff_message_header),
                    findViewById<TextView>(R.id.tv_staff_message_text),
                    findViewById<TextView>(R.id.tv_staff_message_view_more)
                )
            }
        }

        // The click listener is set again on each true emission; setOnClickListener replaces the
        // previous one, so a single tap never opens two dialogs.
        packDetailViewModel.isPackPublish().observe(this) { isPackPublish ->

            if (isPackPublish){
                findViewById<Button>(R.id.btn_summit_for_sell).visibility = VISIBLE
                findViewById<Button>(R.id.btn_summit_for_sell).setOnClickListener {
                    try {
                        AlertDialog.Builder(this)
                            .setMessage("เปิดขายแพ็กเกจนี้")
                            .setPositiveButton("ตกลง"){ dialogInterface: DialogInterface, i: Int ->
                                when (i) {
                                    // Inside these lambdas `this` is still the activity, so the
                                    // dialog and publishPack both receive it as their Context.
                                    DialogInterface.BUTTON_POSITIVE -> publishPack(this)
                                }

                            }
                            .setNegativeButton("ยกเลิก", null)
                            .show()
                    }catch (ignored : NullPointerException){}
                }
            }else{
                findViewById<Button>(R.id.btn_summit_for_sell).visibility = GONE
            }
        }

        // Mirrors the publish observer: it shows the delete button and confirms before removePack,
        // or hides the button when false.
        packDetailViewModel.isPackRemove().observe(this) { isPackRemove ->
            if (isPackRemove) {
                findViewById<Button>(R.id.btn_delete_pack).visibility = VISIBLE
                findViewById<Button>(R.id.btn_delete_pack).setOnClickListener {
                    try {
                        AlertDialog.Builder(this)
                            .setMessage("เลิกขายแพ็กเกจนี้")
                            .setPositiveButton("ตกลง"){ dialogInterface: DialogInterface, i: Int ->
                                when (i) {
                                    DialogInterface.BUTTON_POSITIVE -> removePack(this)
                                }

                            }
                            .setNegativeButton("ยกเลิก", null)
                            .show()
                    }catch (ignored : NullPointerException){}
                }
            } else {
                findViewById<Button>(R.id.btn_delete_pack).visibility = GONE
            }
        }

        // The delete button's label comes from the view model rather than from the layout.
        packDetailViewModel.getRemoveBtnText().observe(this) { removeBtnText ->
            findViewById<Button>(R.id.btn_delete_pack).text = removeBtnText
        }

        // A failed initial load shows the generic API-failure toast and closes the screen, so
        // nothing stays on screen half-filled.
        packDetailViewModel.isInitFail().observe(this){ isInitFail ->
            if(isInitFail){
                Toast.makeText(this, getString(R.string.text_api_response_fail), Toast.LENGTH_SHORT).show()
                finish()
            }
        }

    }
    /**
     * Attaches the layout manager, the shared adapter and a vertical divider between chapter rows.
     */
    private fun setupRecyclerView(){

        mRecyclerViewAdapter?.setRecyclerList(recyclerViewItems)
        mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.chapter_recycler).apply {
            layoutManager = mLayoutManager
            adapter = mRecyclerViewAdapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    LinearLayoutManager.VERTICAL
                )
            )
        }
    }
    /**
     * Runs on every pack-name emission, installing the toolbar again and enabling the up arrow
     * that onOptionsItemSelected handles.
     */
    private fun setupToolBar(title: String){
        val toolBar = findViewById<Toolbar>(R.id.buyer_toolBar)
        setSupportActionBar(toolBar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = title

    }
    /**
     * Does nothing unless the pack, its storyId and its packId are all non-null. On success it
     * toasts the server's message and logs "dd_pack_action" with action "remove". Otherwise it
     * parses the error body as ErrorResponseDao to show its message. Exceptions from either path
     * are swallowed, so an unparsable body shows no toast.
     */
    private fun removePack(context: Context){
        packSetItem?.let { packSetItem->
            packSetItem.storyId?.let{ storyId->
                packSetItem.packId?.let{ packId ->
                    ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache)).deletePack(storyId,packId,object :
                        Callback<DDDeleteResponse<DummyDao>> {
                        override fun onFailure(call: Call<DDDeleteResponse<DummyDao>>, t: Throwable) {
                            try {
                                Toast.makeText(
                                    context,
                                    "เกิดข้อผิดพลาด กรุณาลองใหม่อีกครั้งค่ะ",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }catch (ignored : Exception){}
                        }
                        override fun onResponse(call: Call<DDDeleteResponse<DummyDao>>, response: Response<DDDeleteResponse<DummyDao>>) {
                            try {
                                if(response.isSuccessful){
                                    val body = response.body()
                                    Toast.makeText(context, body?.message, Toast.LENGTH_SHORT).show()
                                    val params = Bundle()
                                    params.putString("action", "remove")
                                    FirebaseAnalytics.getInstance(this@PackDetailActivity)
                                        .logEvent("dd_pack_action", params)
                                }else{
                                    // With no error body, Gson returns null for a null string, and
                                    // the dereference of message below throws, which the catch
                                    // swallows silently.
                                    val errorResponseDao = Gson().fromJson(response.errorBody()?.string(), ErrorResponseDao::class.java)
                                    Toast.makeText(context,errorResponseDao.message,Toast.LENGTH_SHORT).show()
                                }
                            }catch (ignored : Exception){}
                            // This sits outside the try, so a successful HTTP response returns
                            // RESULT_OK and closes the screen; an error response leaves it open.
                            if (response.isSuccessful) {
                                this@PackDetailActivity.setResult(Activity.RESULT_OK)
                                this@PackDetailActivity.finish()
                            }
                        }
                    })
                }
            }
        }
    }
    /**
     * Same guards and messages as removePack, but the screen stays open and logs action "publish".
     * The view model reloads on any HTTP response so that status and buttons reflect the server.
     */
    private fun publishPack(context: Context){
        packSetItem?.let { packSetItem->
            packSetItem.storyId?.let{ storyId->
                packSetItem.packId?.let{ packId ->
                    ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache)).publishPack(storyId,packId,object :
                        Callback<DDResponse<DummyDao>> {
                        override fun onFailure(call: Call<DDResponse<DummyDao>>, t: Throwable) {
                            try {
                                Toast.makeText(
                                    context,
                                    "เกิดข้อผิดพลาด กรุณาลองใหม่อีกครั้งค่ะ",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }catch (ignored : Exception){}
                        }
                        override fun onResponse(call: Call<DDResponse<DummyDao>>, response: Response<DDResponse<DummyDao>>) {
                            // Runs before the try and for error responses too; onFailure, a
                            // network-level failure, does not reload.
                            packDetailViewModel.forceQueryData()
                            try {
                                if(response.isSuccessful){
                                    val body = response.body()
                                    Toast.makeText(context, body?.message, Toast.LENGTH_SHORT).show()
                                    val params = Bundle()
                                    params.putString("action", "publish")
                                    FirebaseAnalytics.getInstance(this@PackDetailActivity)
                                        .logEvent("dd_pack_action", params)
                                }else{
                                    val errorResponseDao = Gson().fromJson(response.errorBody()?.string(), ErrorResponseDao::class.java)
                                    Toast.makeText(context,errorResponseDao.message,Toast.LENGTH_SHORT).show()
                                }
                            }catch (ignored : Exception){}
                        }
                    })
                }
            }
        }
    }
    /**
     * The home (up) arrow acts like Back; the call still falls through to the superclass for every
     * item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    // After 15 taps on the last-update text, it shows the pack id instead.
    @SuppressLint("SetTextI18n")
    private fun setupMagicButton(){
        // Local to this call but captured by the listener, so it keeps counting across taps until
        // the activity is recreated.
        var clickCounter = 0
        findViewById<TextView>(R.id.tv_last_update).setOnClickListener {
            clickCounter+=1
            // Uses equality rather than >=, so the pack-id observer is added only once even if
            // tapping continues. A later last-update emission can still overwrite the text.
            if(clickCounter==15){
                packDetailViewModel.getPackId().observe(this){
                    findViewById<TextView>(R.id.tv_last_update).text =
                        it
                }
            }
        }
    }
}
