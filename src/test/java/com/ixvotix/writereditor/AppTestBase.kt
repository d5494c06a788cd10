package com.ixvotix.writereditor

import android.os.Looper
import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.compatables.AuthCompat
import com.ixvotix.DDAL.libraries.BaseAPI
import com.ixvotix.DDAL.libraries.MyAjax
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.helper.PiningNovelDBHelper
import com.ixvotix.writereditor.helper.StickerDBHelper
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Callback
import retrofit2.Response
import standin.StandInServer

/**
 * Each test starts as a fresh process would: the app's singletons are cleared, so that what a test
 * sees comes from the app's own start and storage.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    lateinit var server: StandInServer

    @Before
    fun startServer() {
        // The host is Android: libraries that ask the VM's name (Retrofit, to call back on the
        // main thread) get the answer a device gives.
        System.setProperty("java.vm.name", "Dalvik")
        server = StandInServer.start(0)
        System.setProperty("writer.server", server.url())
        freshProcess()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    fun freshProcess() {
        listOf(
            DDUser::class.java to "instance",
            BaseAPI::class.java to "instance",
            MyAjax::class.java to "instance",
            PiningNovelDBHelper::class.java to "sInstance",
            StickerDBHelper::class.java to "sInstance",
            TemporaryChapterDBHelper::class.java to "sInstance"
        ).forEach { (type, name) -> setStatic(type, name, null) }
        listOf("access_token", "access_token_member", "refresh_token").forEach { setStatic(BaseAPI::class.java, it, "") }
        setStatic(AuthCompat::class.java, "accessToken", null)
    }

    private fun setStatic(type: Class<*>, name: String, value: Any?) {
        val field = type.getDeclaredField(name)
        field.isAccessible = true
        field.set(null, value)
    }

    /** Signs in through DDUser, as the login screen does. */
    protected fun signIn(name: String = "writer_one", password: String = "writer1234") {
        var done = false
        DDUser.getInstance().login(name, password, true, object : CallbackerJSON() {
            override fun success(o: MyJSON) { done = true }
        })
        waitFor { done }
    }

    /** Makes a Retrofit call through [start] and waits for its response. */
    protected fun <T> reply(start: (Callback<T>) -> Unit): Response<T> {
        var response: Response<T>? = null
        var failure: Throwable? = null
        start(object : Callback<T> {
            override fun onResponse(call: retrofit2.Call<T>, r: Response<T>) { response = r }
            override fun onFailure(call: retrofit2.Call<T>, t: Throwable) { failure = t }
        })
        waitFor { response != null || failure != null }
        return response ?: throw AssertionError(failure)
    }

    /** Runs the main thread's queue until [done] holds, as replies arrive from the server. */
    protected fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
