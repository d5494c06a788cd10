package com.ixvotix.writereditor

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.activity.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/**
 * Starts the app as its host would: the stand-in server on this machine (port `-Dport`, 8080),
 * then the launcher activity. It prints the screen that shows and its texts, and then carries out
 * the steps of `-Dsteps` (separated by ";"): `type <view id> <text>` (into the text field inside the
 * view when the view is not one), `click <view id>`, `menu <item id>` (of the screen's options menu),
 * `tap <text>` (the view showing this text), `back`, `pick <list id> <row>` (taps a row of a list,
 * scrolled into view, or selects a spinner's entry), `allow` (grants the permissions the screen asks
 * for), printing the screen after each. Screens that an activity starts are opened in turn; a
 * finishing screen goes back to the one that started it, which gets its result. An intent no screen
 * of the app handles is printed as sent.
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
class AppStart {

    /** The open screens, each with the intent that started it; the last one shows. */
    private val screens = mutableListOf<Pair<ActivityController<out Activity>, IntentForResult?>>()
    private val activity get() = screens.last().first.get()

    @Test
    fun start() {
        System.setProperty("java.vm.name", "Dalvik")
        val server = StandInServer.start(Integer.getInteger("port", 8080))
        System.setProperty("writer.server", server.url())
        System.setProperty("pixabay.url", server.url() + "/pixabay")
        System.setProperty("writer.twitter", server.url() + "/twitter/authorize")
        try {
            screens += Robolectric.buildActivity(LoginActivity::class.java).setup() to null
            settle()
            System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
                println("> $step")
                val (verb, id, text) = (step.split(" ", limit = 3) + listOf("", "")).take(3)
                when (verb) {
                    "type" -> view<View>(id).let { it as? TextView ?: field(it) ?: error("no text field in $id") }.text = text
                    "click" -> view<View>(id).performClick()
                    "menu" -> shown(activity.window.decorView).filterIsInstance<Toolbar>().map { it.menu }
                        .firstOrNull { it.findItem(id(id))?.run { isVisible && isEnabled } == true }?.performIdentifierAction(id(id), 0) ?: error("no enabled menu item $id")
                    "tap" -> tap(step.substringAfter(" "))
                    "pick" -> when (val list = view<View>(id)) {
                        is AdapterView<*> -> {
                            list.setSelection(text.toInt())
                            idle()
                            if (list !is Spinner) list.performItemClick(list.getChildAt(text.toInt() - list.firstVisiblePosition), text.toInt(), list.getItemIdAtPosition(text.toInt()))
                        }
                        is RecyclerView -> {
                            list.scrollToPosition(text.toInt())
                            idle()
                            // A list inside a scroll view scrolls that view too
                            list.findViewHolderForAdapterPosition(text.toInt())!!.itemView.run {
                                requestRectangleOnScreen(Rect(0, 0, width, height), true)
                                performClick()
                            }
                        }
                    }
                    "back" -> activity.onBackPressed()
                    "allow" -> shadowOf(activity).lastRequestedPermission?.let { request ->
                        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
                        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                    }
                }
                settle()
            }
        } finally {
            server.stop()
        }
    }

    private fun id(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)
        .takeIf { it != 0 } ?: activity.resources.getIdentifier(name, "id", "android")

    private fun <T : View> view(name: String): T =
        dialog()?.findViewById(id(name)) ?: activity.findViewById(id(name)) ?: error("no view $name on this screen")

    /** The first text field inside [view]. */
    private fun field(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { field(group.getChildAt(it)) } }

    /** Clicks the view showing [text] (in the dialog, if one shows), or the row or button holding it. */
    private fun tap(text: String) {
        var view = shown(dialog()?.window?.decorView ?: activity.window.decorView)
            .firstOrNull { it is TextView && shows(it) == text } ?: error("no view shows $text")
        while (!view.isClickable && view.parent is View && view.parent !is AdapterView<*>) view = view.parent as View
        val list = view.parent as? AdapterView<*>
        if (list != null && !view.isClickable) list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
        else view.performClick()
    }

    /** The dialog showing over the current screen, if any. */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { dialog ->
        var context = dialog.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        dialog.isShowing && context === activity
    }

    /** Runs the main thread for 1.5 s as the server answers, drawing the screen as a device does (a pager's scroll moves on as it is drawn). */
    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
        Thread.sleep(50)
    }

    /**
     * Lets the screen and the server answer, follows a screen the activity started (or prints an
     * intent sent outside the app), goes back from a finishing screen with its result, and prints.
     */
    private fun settle() {
        idle()
        shadowOf(activity).nextStartedActivityForResult?.let { started ->
            val type = activity.packageManager.resolveActivity(started.intent, 0)?.activityInfo?.name
            when {
                type != null -> {
                    val below = screens.last().first
                    if (below.get().isFinishing) screens.removeLast().first.pause().stop().destroy() else below.pause().stop()
                    screens += Robolectric.buildActivity(Class.forName(type).asSubclass(Activity::class.java), started.intent).setup() to started
                }
                // The system's permission request is printed as "asks for" below
                started.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS -> println("-- sends: ${describe(started.intent)}")
            }
            return settle()
        }
        if (activity.isFinishing && screens.size > 1) {
            val (done, started) = screens.removeLast()
            val back = screens.last().first
            done.pause()
            back.restart()
            if (started!!.requestCode >= 0) {
                val result = shadowOf(done.get())
                println("-- result to ${back.get().javaClass.simpleName}: ${result.resultCode}${result.resultIntent?.let { " " + describe(it) } ?: ""}")
                shadowOf(back.get()).receiveResult(started.intent, result.resultCode, result.resultIntent)
            }
            back.resume()
            done.stop().destroy()
            return settle()
        }
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        print(activity.window.decorView)
        dialog()?.let { println("-- dialog"); print(it.window!!.decorView) }
        ShadowToast.getTextOfLatestToast()?.let { println("-- toast: $it") }
        shadowOf(activity).lastRequestedPermission?.let { println("-- asks for: ${it.requestedPermissions.joinToString()}") }
    }

    /** An intent's action, data and extras (an intent among them described in turn). */
    private fun describe(intent: Intent): String = "${intent.action} ${intent.data} " + (intent.extras?.let { extras ->
        extras.keySet().associateWith { key -> extras.get(key).let { if (it is Intent) "[${describe(it)}]" else if (it is Array<*>) it.contentToString() else it } }
    } ?: "{}")

    /** [view] and the views inside it that show on the screen. */
    private fun shown(view: View): List<View> = if (!view.isShown || !view.getGlobalVisibleRect(Rect())) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shown(group.getChildAt(it)) } } ?: emptyList())

    private fun shows(view: TextView) = (view.transformationMethod?.getTransformation(view.text, view) ?: view.text).toString()

    private fun print(root: View) = shown(root).filterIsInstance<TextView>().filter { it.text.isNotBlank() }.forEach { view ->
        val name = if (view.id > 0) RuntimeEnvironment.getApplication().resources.getResourceEntryName(view.id) else "-"
        println("  [$name] ${shows(view)}")
    }
}
