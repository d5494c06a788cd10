/*
 * Wraps three Retrofit interfaces made from the one Retrofit passed in. Endpoint paths are
 * relative, so that Retrofit's base URL decides the host and version they reach. WriterService is
 * private: screens reach it through wrapper methods that enqueue a call with the given callback
 * and hand back a Call, which a caller can keep and cancel. NovelService and UserService are
 * public, and callers invoke them directly. NovelService covers novel creation and edits, chapter
 * saves, image upload and notification quota. UserService uses suspend functions in place of
 * callbacks.
 */
package com.ixvotix.writereditor.service

import com.ixvotix.DDAL.api.Api
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.dao.DDDeleteResponse
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.DashboardNotificationDao
import com.ixvotix.writereditor.dao.DraftListItem
import com.ixvotix.writereditor.dao.DummyDao
import com.ixvotix.writereditor.dao.ImageUploadDao
import com.ixvotix.writereditor.dao.MyNovelResponseDao
import com.ixvotix.writereditor.dao.MyPackDao
import com.ixvotix.writereditor.dao.NovelChapterDao
import com.ixvotix.writereditor.dao.NovelDao
import com.ixvotix.writereditor.dao.NovelEditDetailItemDao
import com.ixvotix.writereditor.dao.NovelPackResponseDao
import com.ixvotix.writereditor.dao.NovelViewsDao
import com.ixvotix.writereditor.dao.UserTransactionDao
import com.ixvotix.writereditor.dao.UserTransactionStat
import com.ixvotix.writereditor.dao.WalletReportDao
import com.ixvotix.writereditor.dao.WalletReportIncomeDao
import com.ixvotix.writereditor.dao.WriterStat
import com.ixvotix.writereditor.data.model.ChapterSaveResponse
import com.ixvotix.writereditor.data.model.IpInformationDao
import com.ixvotix.writereditor.data.model.MainCommentResponse
import com.ixvotix.writereditor.data.model.NovelResponse
import com.ixvotix.writereditor.data.model.QuotaNotiResponse
import com.ixvotix.writereditor.data.model.SubCommentResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The writer API over Retrofit. The Retrofit given decides the API version (RetrofitBuilder's
 * default_ is v1.5 with the cache, noCache_1_4 v1.4, noCache_2_0 v2.0 ...), and every call goes
 * through Api's token interceptor and authenticator. Calls marked with the member header need the
 * signed-in writer's token.
 */
class ApiService(retrofit: Retrofit = RetrofitBuilder.default_(DefaultHttpCache)) : Api(retrofit) {

    /** The writer's own account (v2.0): income by year and the caller's IP. */
    val userService: UserService = callDriver.create(UserService::class.java)

    /** The novel and chapter writes of the editors (v1.4), used by the repositories. */
    val novelService: NovelService = callDriver.create(NovelService::class.java)

    /**
     * Private, so its endpoints are reached only through the enqueueing wrappers that follow.
     */
    private val writerService: WriterService = callDriver.create(WriterService::class.java)

    /**
     * Reads me/info with the writer section. This call carries the member header, like every
     * WriterService call except the two comment reads.
     */
    fun getWriterStat(callback: Callback<DDResponse<WriterStat>>): Call<DDResponse<WriterStat>> =
        enqueue(writerService.getWriterStat(), callback)

    /** month is 1-12. */
    fun getMonthlyIncome(year: Int, month: Int, callback: Callback<DDResponse<WalletReportIncomeDao>>): Call<DDResponse<WalletReportIncomeDao>> =
        enqueue(writerService.getMonthlyIncome(year, month), callback)

    /**
     * Takes no arguments. The server decides which income counts as withdrawable for the signed-in
     * writer.
     */
    fun getWithdrawableIncome(callback: Callback<DDResponse<WalletReportIncomeDao>>): Call<DDResponse<WalletReportIncomeDao>> =
        enqueue(writerService.getWithdrawableIncome(), callback)

    /**
     * Each page holds at most 20 notifications, because the limit is fixed in the endpoint path.
     */
    fun getDashboardNotification(page: Int, callback: Callback<DDResponse<DashboardNotificationDao>>): Call<DDResponse<DashboardNotificationDao>> =
        enqueue(writerService.getDashboardNotification(page), callback)

    /** A page of the novel's chapters with the story header; transIds null sends none. */
    fun getNovelChapterList(storyId: Int, include: String, transIds: String?, page: Int, sort: String,
                            onResult: Callback<DDResponse<NovelChapterDao>>): Call<DDResponse<NovelChapterDao>> =
        enqueue(writerService.getNovelChapterList(storyId, include, transIds, page, sort), onResult)

    /**
     * All the novel's chapters of a status (e.g. "draft": also the unpublished ones). The body is a
     * DDResponse<NovelChapterDao>, handed on as Any.
     */
    @Suppress("UNCHECKED_CAST")
    fun getNovelChapterList(storyId: Int, status: String, timeline: String?, aid: String?, order: String,
                            callback: Callback<Any>): Call<Any> =
        enqueue(writerService.getNovelChapterList(storyId, status, timeline, aid, order) as Call<Any>, callback)

    /**
     * Takes the same paging arguments as the paged getNovelChapterList but reads the draft
     * endpoint, so the body parses as DraftListItem.
     */
    fun getNovelDraftList(storyId: Int, include: String, transIds: String?, page: Int, sort: String,
                          onResult: Callback<DDResponse<DraftListItem>>): Call<DDResponse<DraftListItem>> =
        enqueue(writerService.getNovelDraftList(storyId, include, transIds, page, sort), onResult)

    /** The daily views of the last days, newest first. */
    fun getNovelViewsStat(storyId: Int, last: Int, callback: Callback<DDResponse<NovelViewsDao>>): Call<DDResponse<NovelViewsDao>> =
        enqueue(writerService.getNovelViewsStat(storyId, last), callback)

    /** The body is a DDResponse<MyPackDao>, for a callback of that type or of Any. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getMyPackList(storyId: Int, callback: Callback<T>): Call<T> =
        enqueue(writerService.getMyPackList(storyId) as Call<T>, callback)

    /**
     * The body is a bare MyNovelResponseDao with no DDResponse wrapper, so callers read its fields
     * directly.
     */
    fun getMyNovel(page: Int, callback: Callback<MyNovelResponseDao>): Call<MyNovelResponseDao> =
        enqueue(writerService.getMyNovel(page), callback)

    /** Sales of the last days; packId 0 counts every pack of the novel. */
    fun getUserTransactionStat(last: Int, storyId: Int, packId: Int, callback: Callback<DDResponse<UserTransactionStat>>): Call<DDResponse<UserTransactionStat>> =
        enqueue(writerService.getUserTransactionStat(storyId, last, packId), callback)

    /** A page of the novel's pack sales, newest first; packId 0 takes every pack. */
    fun getUserTransaction(storyId: Int, packId: Int, page: Int, callback: Callback<DDResponse<UserTransactionDao>>): Call<DDResponse<UserTransactionDao>> =
        enqueue(writerService.getUserTransaction(storyId, packId, page), callback)

    /**
     * Uses the same path as getMyPackList but parses the body as NovelPackResponseDao with no
     * DDResponse wrapper.
     */
    fun getNovelPack(storyId: Int, callback: Callback<NovelPackResponseDao>): Call<NovelPackResponseDao> =
        enqueue(writerService.getNovelPack(storyId), callback)

    /** The year's sales; the body is a DDResponse<WalletReportDao>, handed on as Any. */
    @Suppress("UNCHECKED_CAST")
    fun getYearlyWalletReport(year: Int, callback: Callback<Any>): Call<Any> =
        enqueue(writerService.getYearlyWalletReport(year) as Call<Any>, callback)

    /**
     * The body is a DDDeleteResponse, not the DDResponse the other wrappers use.
     */
    fun deletePack(storyId: Int, packId: Int, callback: Callback<DDDeleteResponse<DummyDao>>): Call<DDDeleteResponse<DummyDao>> =
        enqueue(writerService.deletePack(storyId, packId), callback)

    /**
     * The pack is named only by the two path ids. The PUT sends no form fields.
     */
    fun publishPack(storyId: Int, packId: Int, callback: Callback<DDResponse<DummyDao>>): Call<DDResponse<DummyDao>> =
        enqueue(writerService.publishPack(storyId, packId), callback)

    /**
     * Fetches one chapter by story and chapter id, with with=role added to the query.
     */
    fun getNovelEditDetail(storyId: Int, chapterId: Int, callback: Callback<DDResponse<NovelEditDetailItemDao>>): Call<DDResponse<NovelEditDetailItemDao>> =
        enqueue(writerService.getNovelEditDetail(storyId, chapterId), callback)

    /**
     * Unlike the other wrappers, this endpoint sends no member header.
     */
    fun getComment(storyId: Int, chapter: Int, page: Int, callback: Callback<DDResponse<MainCommentResponse>>): Call<DDResponse<MainCommentResponse>> =
        enqueue(writerService.getComment(storyId, chapter, page), callback)

    /**
     * primaryId picks the main comment whose replies are paged.
     */
    fun getSubComment(storyId: Int, chapter: Int, primaryId: Int, page: Int, callback: Callback<DDResponse<SubCommentResponse>>): Call<DDResponse<SubCommentResponse>> =
        enqueue(writerService.getSubComment(storyId, chapter, primaryId, page), callback)

    /**
     * Retrofit builds this interface from its annotations, and each method maps to one endpoint.
     * Every method here returns a Call, which the wrappers above enqueue.
     */
    interface WriterService {
        // MEMBER must be a compile-time constant to be used in this annotation.
        @Headers(MEMBER)
        @GET("me/info?with=writer")
        fun getWriterStat(): Call<DDResponse<WriterStat>>

        // getMonthlyIncome(Y, 3) requests me/wallet/income?year=Y&month=3.
        @Headers(MEMBER)
        @GET("me/wallet/income")
        fun getMonthlyIncome(@Query("year") year: Int, @Query("month") month: Int): Call<DDResponse<WalletReportIncomeDao>>

        // No query values. The signed-in writer's token alone decides whose balance comes back.
        @Headers(MEMBER)
        @GET("me/wallet/withdrawable")
        fun getWithdrawableIncome(): Call<DDResponse<WalletReportIncomeDao>>

        // limit=20 stays in the path and Retrofit adds page to it, so page 2 requests
        // me/writer/notification?limit=20&page=2.
        @Headers(MEMBER)
        @GET("me/writer/notification?limit=20")
        fun getDashboardNotification(@Query("page") page: Int): Call<DDResponse<DashboardNotificationDao>>

        // Both overloads use this same path. This one pages with include, trans_ids and sort, and
        // the other lists with status, timeline, aid and order.
        @Headers(MEMBER)
        @GET("novel/{storyId}/chapter")
        fun getNovelChapterList(@Path("storyId") storyId: Int, @Query("include") include: String, @Query("trans_ids") transIds: String?,
                                @Query("page") page: Int, @Query("sort") sort: String): Call<DDResponse<NovelChapterDao>>

        // Retrofit leaves out a @Query whose value is null, so a null timeline or aid sends no
        // parameter at all.
        @Headers(MEMBER)
        @GET("novel/{storyId}/chapter")
        fun getNovelChapterList(@Path("storyId") storyId: Int, @Query("status") status: String, @Query("timeline") timeline: String?,
                                @Query("aid") aid: String?, @Query("order") order: String): Call<DDResponse<NovelChapterDao>>

        // Uses the same query set as the paged chapter list, against the draft path.
        @Headers(MEMBER)
        @GET("novel/{storyId}/draft")
        fun getNovelDraftList(@Path("storyId") storyId: Int, @Query("include") include: String, @Query("trans_ids") transIds: String?,
                              @Query("page") page: Int, @Query("sort") sort: String): Call<DDResponse<DraftListItem>>

        // last is sent as a plain query value.
        @Headers(MEMBER)
        @GET("novel/{storyId}/stat/view")
        fun getNovelViewsStat(@Path("storyId") storyId: Int, @Query("last") last: Int): Call<DDResponse<NovelViewsDao>>

        // Shares novel/{storyId}/pack with getNovelPack. The two differ only in the body type
        // Retrofit parses.
        @Headers(MEMBER)
        @GET("novel/{storyId}/pack")
        fun getMyPackList(@Path("storyId") storyId: Int): Call<DDResponse<MyPackDao>>

        // Only page is sent, so the page size is left to the server.
        @Headers(MEMBER)
        @GET("me/novel")
        fun getMyNovel(@Query("page") page: Int): Call<MyNovelResponseDao>

        // The wrapper takes last before storyId, and the order is put right here when it calls
        // this method.
        @Headers(MEMBER)
        @GET("novel/{storyId}/transaction/stat")
        fun getUserTransactionStat(@Path("storyId") storyId: Int, @Query("last") last: Int, @Query("pack_id") packId: Int): Call<DDResponse<UserTransactionStat>>

        // pack_id and page are both query values, so page 1 for every pack sends pack_id=0&page=1.
        @Headers(MEMBER)
        @GET("novel/{storyId}/transaction")
        fun getUserTransaction(@Path("storyId") storyId: Int, @Query("pack_id") packId: Int, @Query("page") page: Int): Call<DDResponse<UserTransactionDao>>

        // Same GET as getMyPackList, without the DDResponse wrapper.
        @Headers(MEMBER)
        @GET("novel/{storyId}/pack")
        fun getNovelPack(@Path("storyId") storyId: Int): Call<NovelPackResponseDao>

        // Only the year is sent, and the whole year's report comes back in one body.
        @Headers(MEMBER)
        @GET("me/wallet/report")
        fun getYearlyWalletReport(@Query("year") year: Int): Call<DDResponse<WalletReportDao>>

        // The DELETE names the pack only by its path ids and has no body.
        @Headers(MEMBER)
        @DELETE("novel/{storyId}/pack/{packId}")
        fun deletePack(@Path("storyId") storyId: Int, @Path("packId") packId: Int): Call<DDDeleteResponse<DummyDao>>

        // Publishes by PUT to the pack's publish sub-path, with nothing in the request body.
        @Headers(MEMBER)
        @PUT("novel/{storyId}/pack/{packId}/publish")
        fun publishPack(@Path("storyId") storyId: Int, @Path("packId") packId: Int): Call<DDResponse<DummyDao>>

        // The fixed with=role query stays in the path, next to the two path ids.
        @Headers(MEMBER)
        @GET("novel/{storyId}/chapter/{chapterId}?with=role")
        fun getNovelEditDetail(@Path("storyId") storyId: Int, @Path("chapterId") chapterId: Int): Call<DDResponse<NovelEditDetailItemDao>>

        // Carries no member header, so this read does not ask for the member token.
        @GET("novel/{storyId}/chapter/{chapter}/comment")
        fun getComment(@Path("storyId") storyId: Int, @Path("chapter") chapter: Int, @Query("page") page: Int): Call<DDResponse<MainCommentResponse>>

        // primary carries the main comment's primaryIndex. Like getComment, it sends no member
        // header.
        @GET("novel/{storyId}/chapter/{chapter}/subcomment")
        fun getSubComment(@Path("storyId") storyId: Int, @Path("chapter") chapter: Int, @Query("primary") primaryId: Int,
                          @Query("page") page: Int): Call<DDResponse<SubCommentResponse>>
    }

    interface NovelService {
        /**
         * Carries no member header, so a title can be checked without the member token.
         */
        @FormUrlEncoded
        @POST("novel/create/validate")
        fun checkNovelName(@Field("title") title: String): Call<NovelResponse>

        /**
         * All seven values go as form fields. tags and story_info are single strings, so any list
         * must be joined before the call.
         */
        @Headers(MEMBER)
        @FormUrlEncoded
        @POST("novel/create")
        fun saveNewNovel(@Field("title") title: String, @Field("type") type: Int, @Field("main_group") mainGroup: Int,
                         @Field("groupa") groupa: Int, @Field("abstract") novelAbstract: String, @Field("tags") tags: String,
                         @Field("story_info") storyInfo: String): Call<NovelResponse>

        /**
         * The body is a NovelDao with no wrapper. ChapterIndexItem and DraftItem read the same
         * form through their NovelDao constructors.
         */
        @Headers(MEMBER)
        @GET("novel/{storyId}/chapter")
        fun getNovel(@Path("storyId") storyId: Int, @Query("with") with: String, @Query("page") page: Int,
                     @Query("order") order: String): Call<NovelDao>

        /** iconId null leaves the icon as it is. */
        @Headers(MEMBER)
        @FormUrlEncoded
        @PUT("novel/{storyId}")
        fun saveEditNovel(@Path("storyId") storyId: Int, @Field("title") title: String, @Field("description") description: String,
                          @Field("tags") tags: String, @Field("icon_id") iconId: Int?): Call<NovelResponse>

        /**
         * Both images go as plain form strings, not as multipart parts.
         */
        @Headers(MEMBER)
        @FormUrlEncoded
        @POST("me/file")
        fun uploadImage(@Field("image") image: String, @Field("thumbnail") thumbnail: String): Call<ImageUploadDao>

        /** isPublish null saves without publishing. */
        @Headers(MEMBER)
        @FormUrlEncoded
        @POST("novel/{storyId}/chapter/{chapterId}/update")
        fun saveEditChapter(@Path("storyId") storyId: Int, @Path("chapterId") chapterId: Int, @Field("title") title: String,
                            @Field("body") body: String, @Field("isPublish") isPublish: Boolean?): Call<ChapterSaveResponse>

        /**
         * POST checks the quota for a chapter. requestQuotaForNotification sends the same chapter
         * field as a PUT on the quota path.
         */
        @Headers(MEMBER)
        @FormUrlEncoded
        @POST("novel/{storyId}/quota/check")
        fun checkNotificationQuota(@Path("storyId") storyId: Int, @Field("chapter") chapter: Int): Call<QuotaNotiResponse>

        /**
         * Uses a PUT to the quota path, where checkNotificationQuota uses a POST to quota/check.
         */
        @Headers(MEMBER)
        @FormUrlEncoded
        @PUT("novel/{storyId}/quota")
        fun requestQuotaForNotification(@Path("storyId") storyId: Int, @Field("chapter") chapter: Int): Call<QuotaNotiResponse>
    }

    /**
     * Retrofit runs each suspend call and returns the parsed body. These calls must be made from a
     * coroutine, and a non-2xx reply throws instead of calling back.
     */
    interface UserService {
        /**
         * Shares me/wallet/income with getMonthlyIncome but sends only year.
         */
        @Headers(MEMBER)
        @GET("me/wallet/income")
        suspend fun getYearlyIncome(@Query("year") year: Int): DDResponse<WalletReportIncomeDao>

        /**
         * Carries no member header, so it can be called before any sign-in.
         */
        @GET("ip")
        suspend fun getIpInformation(): DDResponse<IpInformationDao>
    }

    companion object {
        /** The header Api's interceptor reads: the call is sent with the member's token only. */
        const val MEMBER = "DekD-Token-Type: member"
    }
}
