/*
 * Builds the dashboard's list of recycler items and publishes it through tableData. A reload
 * resets the list to fixed stat and header rows, then starts separate calls for writer stats,
 * monthly and withdrawable income, and remote-config banners. Every load appends a loading row and
 * fetches one page of notifications. Callbacks fill the shared stat items in place or change the
 * shared list, then post that same list again, so rows appear in whatever order the responses
 * arrive. canLoadMore tells the UI whether another notification page may be requested.
 */
package com.ixvotix.writereditor.viewmodel

import android.os.Build
import android.webkit.URLUtil

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.dao.Banner
import com.ixvotix.writereditor.dao.BannersDao
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.DashboardNotificationDao
import com.ixvotix.writereditor.dao.WalletReportIncomeDao
import com.ixvotix.writereditor.dao.WriterStat
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.DashboardCommentItem
import com.ixvotix.writereditor.listItem.DashboardSellStatItem
import com.ixvotix.writereditor.listItem.EmptyItem
import com.ixvotix.writereditor.listItem.LoadingItem
import com.ixvotix.writereditor.listItem.SessionHeaderItem
import com.ixvotix.writereditor.listItem.WebViewRecyclerItem
import com.ixvotix.writereditor.listItem.WriterStatItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.service.DefaultHttpCache
import com.ixvotix.writereditor.util.DateHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * apiService serves writer stats and notificationApiService serves notification pages; both can be
 * replaced through the constructor.
 */
class DashboardViewModel(
    var apiService: ApiService = ApiService(RetrofitBuilder.default_1_4(DefaultHttpCache)),
    var notificationApiService: ApiService = ApiService()
) : ViewModel() {
    /**
     * Created lazily by the tableData getter. Until that getter has been read, every
     * _tableData?.postValue call is skipped, so tableData must be read before loadData is called.
     */
    private var _tableData: MutableLiveData<List<BaseRecyclerViewItem>>? = null
    val canLoadMore = MutableLiveData<Boolean>()
    val loadingItem = LoadingItem()
    val writerStatItem = WriterStatItem()
    val dashboardSellStatItem = DashboardSellStatItem()
    /**
     * The next notification page to request; a reload resets it to 1, and it advances only after a
     * page that had events.
     */
    private var page = 1
    /**
     * The single list every callback changes and posts; each post passes this same instance.
     */
    val list = mutableListOf<BaseRecyclerViewItem>()

    val tableData: LiveData<List<BaseRecyclerViewItem>>
        get() {
            if (_tableData == null) {
                _tableData = MutableLiveData<List<BaseRecyclerViewItem>>()
            }
            return _tableData ?: throw AssertionError("Set to null by another thread")
        }

    fun loadData(reload: Boolean) {
        // Paging is turned off while a page is loading; fetchNotification turns it back on only
        // when events arrive.
        canLoadMore.postValue(false)
        if (reload) {
            page = 1
            list.clear()
            // The fixed rows come first: writer stats at index 0, sell stats at 1 and the comment
            // header at 2. addBanners later inserts at index 1 and pushes the last two down.
            list.add(writerStatItem)
            list.add(dashboardSellStatItem)
            list.add(SessionHeaderItem("ความคิดเห็นทั้งหมด", "#959595"))
            loadWriterStat()
            loadMonthlyIncomeStat()
            fetchDataFromRemoteConfig()
        }
        // The loading row stays at the end until the notification callback removes it.
        list.add(loadingItem)
        _tableData?.postValue(list)
        fetchNotification()
    }

    private fun loadMonthlyIncomeStat() {
        var apiService: ApiService
        val dateHelper = DateHelper()
        // Each income call gets its own ApiService built with RetrofitBuilder.default_2_0 rather
        // than using the shared apiService.
        apiService = ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache))
        apiService.getMonthlyIncome(
            dateHelper.getThisYear(),
            dateHelper.getThisMonth() + 1,
            object : Callback<DDResponse<WalletReportIncomeDao>> {
                override fun onResponse(
                    call: Call<DDResponse<WalletReportIncomeDao>>,
                    response: Response<DDResponse<WalletReportIncomeDao>>
                ) {
                    // A missing body or data resets the figures to 0.0 baht and 0 sales; a failed
                    // call leaves the item unchanged.
                    dashboardSellStatItem.setMonthlyIncome(
                        response.body()?.data?.baht ?: 0.0,
                        response.body()?.data?.sellCount ?: 0,
                    )
                    _tableData?.postValue(list)
                }

                override fun onFailure(call: Call<DDResponse<WalletReportIncomeDao>>, t: Throwable) {

                }
            })

        apiService =
            ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache))
        apiService.getWithdrawableIncome(
            object : Callback<DDResponse<WalletReportIncomeDao>> {
                override fun onResponse(
                    call: Call<DDResponse<WalletReportIncomeDao>>,
                    response: Response<DDResponse<WalletReportIncomeDao>>
                ) {
                    dashboardSellStatItem.setWithdrawableIncome(
                        response.body()?.data?.baht ?: 0.0
                    )
                    _tableData?.postValue(list)
                }

                override fun onFailure(call: Call<DDResponse<WalletReportIncomeDao>>, t: Throwable) {

                }
            })
    }

    private fun loadWriterStat() {
        apiService.getWriterStat(
            object : Callback<DDResponse<WriterStat>> {
                override fun onResponse(
                    call: Call<DDResponse<WriterStat>>,
                    response: Response<DDResponse<WriterStat>>
                ) {
                    // Stats update only when the whole chain down to writer is present; null
                    // counts become 0, and the fourth value passed is always 0.
                    response.body()
                        ?.let {
                            it.data?.userInfo?.writer?.let {
                                writerStatItem.setData(
                                    it.view ?: 0,
                                    it.comment ?: 0,
                                    it.fanclub ?: 0, 0
                                )
                                _tableData?.postValue(list)
                            }
                        }
                }

                override fun onFailure(call: Call<DDResponse<WriterStat>>, t: Throwable) {
                }

            }
        )
    }

    private fun fetchNotification() {
        notificationApiService.getDashboardNotification(page,
            callback = object : Callback<DDResponse<DashboardNotificationDao>> {
                override fun onResponse(
                    call: Call<DDResponse<DashboardNotificationDao>>,
                    response: Response<DDResponse<DashboardNotificationDao>>
                ) {
                    var canLoadMore = false
                    val events = response.body()?.data?.events
                    if (response.body() != null && response.body()
                            ?.data != null && events != null && events.isNotEmpty()
                    ) {
                        response.body()?.data?.events?.forEach {
                            canLoadMore = true
                            list.add(DashboardCommentItem(it, "dashboard"))
                        }
                        // page advances only after a page with events, so an empty or failed page
                        // is requested again on the next loadData.
                        page++
                    } else {
                        // On page 1, no events shows an empty-state row with a message; later
                        // pages append a plain EmptyItem.
                        if (page == 1) {
                            list.add(EmptyItem("ยังไม่มีกิจกรรมใหม่"))
                            this@DashboardViewModel.canLoadMore.postValue(false)
                        } else {
                            list.add(EmptyItem())
                        }
                        canLoadMore = false
                    }
                    // The loading row is removed after the results are appended, so the new rows
                    // end up last.
                    list.remove(loadingItem)
                    _tableData?.postValue(list)
                    this@DashboardViewModel.canLoadMore.postValue(canLoadMore)
                }

                override fun onFailure(
                    call: Call<DDResponse<DashboardNotificationDao>>,
                    t: Throwable
                ) {
                    // A failed call is handled like an empty page, and canLoadMore ends up false
                    // in both branches.
                    list.remove(loadingItem)
                    if (page == 1) {
                        list.add(EmptyItem("ยังไม่มีกิจกรรมใหม่"))
                        canLoadMore.postValue(false)
                    } else {
                        list.add(EmptyItem())
                    }
                    canLoadMore.postValue(false)
                    _tableData?.postValue(list)
                }
            })
    }

    private fun fetchDataFromRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Only a successful fetch activates the values and reads the banner config; a failed fetch
        // leaves the list without banners.
        mFirebaseRemoteConfig.fetch(900)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    mFirebaseRemoteConfig.activate()
                    addBanners(mFirebaseRemoteConfig)
                }
            }
    }

    private fun addBanners(mFirebaseRemoteConfig: FirebaseRemoteConfig) {
        // The app_banner key holds JSON that is parsed into BannersDao. A blank value adds
        // nothing, and the catch swallows any parse or conversion exception, which stops the loop
        // before anything is posted.
        val remoteConfig = mFirebaseRemoteConfig.getString("app_banner")
        try {
            if (remoteConfig.isNotBlank()) {
                val remoteConfigDao = Gson().fromJson(remoteConfig, BannersDao::class.java)
                if (remoteConfigDao.enable) {
                    remoteConfigDao.banners?.let {
                        if (it.isNotEmpty()) {
                            // Walking the list in reverse and inserting each banner at index 1
                            // keeps the config order. For banners A and B, B goes to index 1
                            // first, then A goes to index 1 and pushes B to 2.
                            for (item in it.asReversed()) {
                                if (item.url?.isNotBlank() == true && isBannerValidCondition(item)) {
                                    // Announcement URLs get client query parameters appended; this
                                    // changes the Banner object itself.
                                    if (item.url?.contains("/writer/announcement") == true)
                                        item.url =
                                            item.url + "?os=android&os_version=${Build.VERSION.SDK_INT}" +
                                                    "&app_id=com.ixvotix.writereditor&app_version=1.3.48" +
                                                    "&app_build_version=116"
                                    list.add(1, WebViewRecyclerItem(item))
                                }
                            }
                            _tableData?.postValue(list)
                        }
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Each check can only clear the flag, so a banner passes only when every check holds.
     */
    private fun isBannerValidCondition(item: Banner): Boolean {
        var isBanner = true
        if (URLUtil.isValidUrl(item.url).not()) {
            isBanner = false
        }
        if (item.enable == false) {
            isBanner = false
        }
        // A missing minimumRequire defaults to "9999999", which is above 116 and drops the banner.
        // A value of 100 keeps the banner and 120 drops it. A non-numeric value throws, and the
        // catch in addBanners absorbs it.
        if (116 < (item.minimumRequire ?: "9999999").toInt()) {
            isBanner = false
        }
        // The range check counts both ends as inside the schedule. If either date does not parse
        // into a Calendar, the banner is dropped.
        if (item.scheduling != null) {
            val startDateCalendar: Calendar? =
                DateHelper().stringToCalendar(item.scheduling?.startDateTime)
            val endDateCalendar: Calendar? =
                DateHelper().stringToCalendar(item.scheduling?.endDateTime)
            val currentCalendar: Calendar? = Calendar.getInstance()
            // A scheduled banner is shown only while the current time lies within its schedule
            if (!(startDateCalendar != null && endDateCalendar != null && currentCalendar != null &&
                        (startDateCalendar..endDateCalendar).contains(currentCalendar))
            ) {
                isBanner = false
            }
        }
        return isBanner
    }
}
