package com.ixvotix.writereditor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.compatables.AuthCompat
import com.ixvotix.DDAL.libraries.BaseAPI
import com.ixvotix.DDAL.libraries.MyAjax
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.activity.HomeActivity
import com.ixvotix.writereditor.helper.PiningNovelDBHelper
import com.ixvotix.writereditor.helper.StickerDBHelper
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import com.sun.net.httpserver.HttpContext
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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

    /** Has [handler] answer the requests under [path] in place of the stand-in server. */
    protected fun answer(path: String, handler: HttpHandler): HttpContext =
        (StandInServer::class.java.getDeclaredField("http").apply { isAccessible = true }.get(server) as HttpServer).createContext(path, handler)

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(FirebaseRemoteConfig.SETTING)
    }

    fun freshProcess() {
        listOf(
            DDUser::class.java to "instance",
            BaseAPI::class.java to "instance",
            MyAjax::class.java to "instance",
            PiningNovelDBHelper::class.java to "sInstance",
            StickerDBHelper::class.java to "sInstance",
            TemporaryChapterDBHelper::class.java to "sInstance",
            FirebaseRemoteConfig::class.java to "instance"
        ).forEach { (type, name) -> setStatic(type, name, null) }
        listOf("access_token", "access_token_member", "refresh_token").forEach { setStatic(BaseAPI::class.java, it, "") }
        setStatic(AuthCompat::class.java, "accessToken", null)
    }

    private fun setStatic(type: Class<*>, name: String, value: Any?) {
        val field = type.getDeclaredField(name)
        field.isAccessible = true
        field.set(null, value)
    }

    /** Signs writer_one in through DDUser, as the login screen does; a refusal fails the test. */
    protected fun signIn() {
        var failure: String? = null
        DDUser.getInstance().login("writer_one", "writer1234", true, object : CallbackerJSON() {
            override fun success(o: MyJSON) { failure = "" }
            override fun fail(code: Int, message: String?) { failure = "sign-in refused: $code $message" }
        })
        waitFor { failure != null }
        check(failure!!.isEmpty()) { failure!! }
    }

    /** Home as the login screen starts it for the signed-in member (signing in if no one is), on tab [tab]. */
    protected fun openHome(tab: Int = 0): HomeActivity {
        if (!DDUser.getInstance().isLogin) signIn()
        val intent = Intent().putExtra("userId", DDUser.getInstance().userId).putExtra("startTab", tab)
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    /** Home's own tab bar: last in its content, below the page (HomeFragment's layout hides a tab_layout of its own). */
    protected fun HomeActivity.tabs(): TabLayout {
        val content = findViewById<View>(R.id.contentContainer).parent.parent as ViewGroup
        return content.getChildAt(content.childCount - 1) as TabLayout
    }

    /** Presses the positive button of the dialog shown last. */
    protected fun confirmDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Pulls the layout down as a user does: it shows refreshing and calls its listener. */
    protected fun SwipeRefreshLayout.pull() {
        isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    protected fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    protected fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The visible texts of a view and its children. */
    protected fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        this is TextView -> listOf(text.toString())
        else -> emptyList()
    }

    /** The texts of each row a list shows. */
    protected fun RecyclerView.rowTexts(): List<List<String>> = (0 until childCount).map { getChildAt(it).texts() }

    /** The shown row that starts with [first]. */
    protected fun RecyclerView.row(first: String): List<String> = rowTexts().first { it.firstOrNull() == first }

    /** The row at [position], scrolled into view. */
    protected fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Scrolls a list so that its row at [position] comes first on screen. */
    protected fun RecyclerView.scrollTo(position: Int) {
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view type of each row of a list. */
    protected fun RecyclerView.types() = (0 until adapter!!.itemCount).map { adapter!!.getItemViewType(it) }

    /** A comment by the reader (1002) on the writer's first novel (2001). */
    protected fun readerComment(chapter: Int, primary: Int, secondary: Int, message: String, at: String): JsonObject =
        server.store().insert("comments", JsonObject().apply {
            addProperty("story_id", 2001); addProperty("chapter", chapter); addProperty("user_id", 1002)
            addProperty("primary_index", primary); addProperty("secondary_index", secondary)
            addProperty("message", message); addProperty("created_at", at); addProperty("deleted", false)
        })

    /** The reader's (1002) purchase of the writer's pack 501 of novel 2001, earning the writer 0.36 baht a coin. */
    protected fun sale(id: Int, coin: Int, buyAt: String): JsonObject = server.store().insert("sales", JsonObject().apply {
        addProperty("id", id); addProperty("pack_id", 501); addProperty("story_id", 2001); addProperty("buyer_user_id", 1002)
        addProperty("total_price", Math.round(coin * 36.0) / 100.0); addProperty("total_coin", coin); addProperty("buy_at", buyAt)
    })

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
