/*
 * Robolectric test of a member-only ApiService call. After signIn(), the writer stat must report
 * the view total summed from the server store. After the server expires access tokens, the same
 * call must still answer 200 with the same total.
 */
package com.ixvotix.writereditor.service

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.DDAL.libraries.TokenManager
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.WriterStat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ApiServiceTest : AppTestBase() {

    private fun writerStat() = reply<DDResponse<WriterStat>> { ApiService(RetrofitBuilder.noCache_1_4()).getWriterStat(it) }

    @Test
    fun memberCallCarriesTheLoginTokenAndRenewsItWhenExpired() {
        signIn()
        val views = server.store().where("novels") { it.get("user_id").asInt == 1001 }.sumOf { it.get("view_all").asInt }

        assertEquals(views, writerStat().body()!!.data.userInfo!!.writer!!.view)

        server.expireAccessTokens()
        val renewed = writerStat()
        assertEquals(200, renewed.code())
        assertEquals(views, renewed.body()!!.data.userInfo!!.writer!!.view)
        // After the renewed call, the member access token held by TokenManager must differ from
        // DDUser's store token.
        assertNotEquals(DDUser.getInstance().storeToken, TokenManager.load(TokenManager.Type.MEMBER)!!.accessToken)
    }
}
