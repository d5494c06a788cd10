/*
 * Tests DDUser against the server of the base class. Signing in fills the singleton from stored
 * user 1001, and after a fresh process restore() brings the session back. Calls through WriterApi
 * then keep working even after the server expires the access tokens.
 */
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

    /** The signed-in member's novels through the old stack, once they arrive. */
    private fun myNovels(): MyJSON {
        var result: MyJSON? = null
        // The callback stores the response, and the helper returns it once waitFor sees it set.
        WriterApi().getMyNovel(DDUser.getInstance().userId, 1, object : CallbackerJSON() {
            override fun success(o: MyJSON) { result = o }
        })
        waitFor { result != null }
        return result!!
    }

    @Test
    fun logsInWithNameAndPassword() {
        signIn()

        val user = DDUser.getInstance()
        val stored = server.store().byId("users", 1001)
        assertTrue(user.isLogin)
        assertEquals(1001, user.userId)
        assertEquals(stored.get("username").asString, user.username)
        assertEquals(stored.get("aliasname").asString, user.aliasname)
        assertEquals(stored.get("thumb").asString, user.thumb)
    }

    @Test
    fun sessionIsRestoredAfterARestartAndItsTokenRenewed() {
        signIn()
        freshProcess()

        val user = DDUser.getInstance()
        // This is checked first, so that the later true comes from restore() and not from state
        // left over by signIn.
        assertFalse(user.isLogin)
        user.connectorAPI = WriterApi()
        user.restore()
        assertTrue(user.isLogin)
        assertEquals(1001, user.userId)
        assertEquals(200, myNovels().get("code", Int::class.java))

        // After the expiry the call still returns novel data, and that is how the test checks the
        // token renewal its name states.
        server.expireAccessTokens()
        assertTrue(myNovels().get("data").has("novel"))
    }
}
