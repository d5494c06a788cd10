/*
 * Calls the repository classes directly against the server from AppTestBase and checks their
 * answers against the store. The tests cover novel name checks, novel creation and editing with
 * its ownership refusal, chapter publishing with and without a session, notification quota use,
 * image upload with its thumbnail limit, yearly income read through a Flow, and the IP lookup.
 * Callback-style calls go through reply, whose result is used as a Retrofit Response.
 */
package com.ixvotix.writereditor.data.repository

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.service.DefaultHttpCache
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import java.util.Base64

class RepositoryTest : AppTestBase() {

    private fun novel(title: String) = server.store().first("novels") { it.get("title").asString == title }

    @Test
    fun novelIsCheckedCreatedEditedAndReadBack() {
        signIn()
        // A title already in the store is not acknowledged, while a new one is.
        assertFalse(reply { CheckNovelNameRepositoryImpl().checkNovelName("ดาบแห่งสายลม", it) }.body()!!.data.acknowledged)
        assertTrue(reply { CheckNovelNameRepositoryImpl().checkNovelName("สายฝนกลางเมือง", it) }.body()!!.data.acknowledged)

        assertTrue(reply { SaveNewNovelRepositoryImpl().saveNewNovel("สายฝนกลางเมือง", 2, 3, 31, "เรื่องย่อ", "ฝน,เมือง", "", it) }.isSuccessful)
        val id = novel("สายฝนกลางเมือง").get("id").asInt
        // The new novel is stored with owner 1001 after signIn().
        assertEquals(1001, novel("สายฝนกลางเมือง").get("user_id").asInt)

        // The novel is renamed, so it is looked up again by its new title.
        assertTrue(reply { SaveEditNovelRepositoryImpl().saveEditNovel(id, "สายฝนกลางกรุง", "คำโปรย", "ฝน", null, it) }.isSuccessful)
        assertEquals("คำโปรย", novel("สายฝนกลางกรุง").get("description").asString)
        assertEquals("สายฝนกลางกรุง", reply { GetNovelRepositoryImpl().getNovel(id, "header", 1, "asc", it) }.body()!!.data.story.title)

        // Novel 2004 cannot be edited in this session, so the edit is refused with 403.
        assertEquals(403, reply { SaveEditNovelRepositoryImpl().saveEditNovel(2004, "x", "", "", null, it) }.code())
    }

    @Test
    fun chapterIsPublishedAndItsNotificationQuotaSpent() {
        // Before signIn() the same call is refused with 401.
        assertEquals(401, reply { SaveEditChapterRepositoryImpl().saveEditChapter(2001, 3, "บทที่ 3", "<p>หมอก</p>", true, it) }.code())

        signIn()
        assertTrue(reply { SaveEditChapterRepositoryImpl().saveEditChapter(2001, 3, "บทที่ 3", "<p>หมอก</p>", true, it) }.body()!!.data!!.acknowledged)
        val chapter = server.store().first("chapters") { it.get("story_id").asInt == 2001 && it.get("chapter").asInt == 3 }
        assertTrue(chapter.get("published").asBoolean)

        val check = reply { CheckNotificationQuotaRepositoryImpl().checkNotificationQuota(2001, 3, it) }.body()!!.data!!
        assertTrue(check.granted)
        assertEquals(3, check.remainQuota)
        // Requesting the notification spends one unit of quota, so the next check is no longer
        // granted and 3 becomes 2.
        assertTrue(reply { RequestQuotaForNotificationRepositoryImpl().requestQuotaForNotification(2001, 3, it) }.body()!!.data!!.acknowledged)
        val after = reply { CheckNotificationQuotaRepositoryImpl().checkNotificationQuota(2001, 3, it) }.body()!!.data!!
        assertFalse(after.granted)
        assertEquals(2, after.remainQuota)
    }

    @Test
    fun imageIsStoredAndAnOversizedThumbnailRefused() {
        signIn()
        val png = server.store().byId("files", 1).get("data").asString
        // The stored PNG is sent as both the image and its thumbnail.
        val stored = reply { UploadImageRepositoryImpl().uploadImage(png, png, it) }.body()!!
        assertTrue(stored.data.isAcknowledged)
        // The returned URL must match the file row stored under the returned id.
        assertEquals(stored.data.imageInfo.url, server.store().byId("files", stored.data.imageInfo.id).get("url").asString)

        // 200_000 zero bytes encoded as Base64 make a thumbnail the server refuses by size, with
        // the error code first in the list.
        val big = Base64.getEncoder().encodeToString(ByteArray(200_000))
        val refused = reply { UploadImageRepositoryImpl().uploadImage(png, big, it) }.body()!!
        assertFalse(refused.data.isAcknowledged)
        assertEquals("thumbnail_over_size", refused.data.error[0])
    }

    @Test
    fun yearlyIncomeGivesEachMonthsTaxTransferAndState() = runBlocking {
        val income = GetIncomeRepositoryImpl(ApiService(RetrofitBuilder.noCache_2_0()).userService)
        // Without a session, first() rethrows the HttpException from the flow, carrying 401.
        val refused = runCatching { income.getYearlyIncome(2026).first() }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())

        signIn()
        // Months are keyed by their month number. Month 10's transfer is baht minus tax: 21.24 −
        // 0.64 = 20.6.
        val months = income.getYearlyIncome(2026).first().months!!.filterNotNull().associateBy { it.month }
        assertEquals(21.24, months[10]!!.baht!!, 0.001)
        assertEquals(0.64, months[10]!!.withholdingTax!!, 0.001)
        assertEquals(20.6, months[10]!!.transfer!!, 0.001)
        assertEquals("paid", months[10]!!.state!!.type)
        assertEquals(0.0, months[11]!!.transfer!!, 0.001)
        assertEquals("pending", months[11]!!.state!!.type)
        assertEquals(0.0, months[9]!!.baht!!, 0.001)
    }

    @Test
    fun ipLookupAnswersTheCallersAddressAndPlace() = runBlocking {
        val ip = IpInformationRepository(ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache)).userService).ipInformation.first()
        assertEquals("127.0.0.1", ip.ip)
        assertEquals(server.store().all("ip_locations")[0].asJsonObject.get("location").asString, ip.location)
    }
}
