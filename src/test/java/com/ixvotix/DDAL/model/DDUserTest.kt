package com.ixvotix.DDAL.model

import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.model.WriterApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DDUserTest : AppTestBase() {

    private class Result : CallbackerJSON() {
        var ok: MyJSON? = null
        var code: Int? = null
        var message: String? = null
        val done get() = ok != null || code != null
        override fun success(o: MyJSON) { ok = o }
        override fun fail(code: Int, message: String?) { this.code = code; this.message = message }
    }

    private fun login(name: String, password: String): Result {
        val result = Result()
        DDUser.getInstance().login(name, password, true, result)
        waitFor { result.done }
        return result
    }

    private fun myNovels(): Result {
        val result = Result()
        WriterApi().getMyNovel(DDUser.getInstance().userId, 1, result)
        waitFor { result.done }
        return result
    }

    @Test
    fun logsInWithNameAndPassword() {
        assertTrue(login("writer_one", "writer1234").ok != null)

        val user = DDUser.getInstance()
        val stored = server.store().byId("users", 1001)
        assertTrue(user.isLogin)
        assertEquals(1001, user.userId)
        assertEquals(stored.get("username").asString, user.username)
        assertEquals(stored.get("aliasname").asString, user.aliasname)
        assertEquals(stored.get("thumb").asString, user.thumb)
    }

    @Test
    fun wrongPasswordFailsWithTheServersError() {
        val result = login("writer_one", "wrong")

        assertEquals(400, result.code)
        assertEquals("ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง", MyJSON(result.message).get("error_description", String::class.java))
        assertFalse(DDUser.getInstance().isLogin)
    }

    @Test
    fun sessionIsRestoredAfterARestartAndItsTokenRenewed() {
        login("writer_one", "writer1234")
        freshProcess()

        val user = DDUser.getInstance()
        assertFalse(user.isLogin)
        user.connectorAPI = WriterApi()
        user.restore()
        assertTrue(user.isLogin)
        assertEquals(1001, user.userId)
        assertEquals(200, myNovels().ok!!.get("code", Int::class.java))

        server.expireAccessTokens()
        assertTrue(myNovels().ok!!.get("data").has("novel"))
    }
}
