package com.ixvotix.writereditor

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.activity.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/**
 * Starts the app as its host would: the stand-in server on this machine (port `-Dport`, 8080),
 * then the launcher activity. It prints the screen that shows and its texts, and then carries out
 * the steps of `-Dsteps` (separated by ";"): `type <view id> <text>`, `click <view id>`, `back`,
 * `pick <list id> <row>` (taps a row of a list), `allow` (grants the permissions the screen asks for), printing the screen after each. Screens
 * that an activity starts are opened in turn.
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
class AppStart {

    private lateinit var activity: Activity

    @Test
    fun start() {
        System.setProperty("java.vm.name", "Dalvik")
        val server = StandInServer.start(Integer.getInteger("port", 8080))
        System.setProperty("writer.server", server.url())
        System.setProperty("pixabay.url", server.url() + "/pixabay")
        System.setProperty("writer.twitter", server.url() + "/twitter/authorize")
        try {
            activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            settle()
            System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
                println("> $step")
                val (verb, id, text) = (step.split(" ", limit = 3) + listOf("", "")).take(3)
                when (verb) {
                    "type" -> view<TextView>(id).text = text
                    "click" -> view<View>(id).performClick()
                    "pick" -> when (val list = view<View>(id)) {
                        is AdapterView<*> -> list.performItemClick(null, text.toInt(), list.getItemIdAtPosition(text.toInt()))
                        is RecyclerView -> list.findViewHolderForAdapterPosition(text.toInt())!!.itemView.performClick()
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

    private fun <T : View> view(name: String): T {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            .takeIf { it != 0 } ?: activity.resources.getIdentifier(name, "id", "android")
        return dialog()?.findViewById(id) ?: activity.findViewById(id) ?: error("no view $name on this screen")
    }

    /** The dialog showing over the current screen, if any. */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { dialog ->
        var context = dialog.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        dialog.isShowing && context === activity
    }

    /** Lets the screen and the server answer, follows a screen the activity started, and prints. */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(activity).nextStartedActivity?.let { intent ->
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, intent).setup().get()
            return settle()
        }
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        print(activity.window.decorView)
        dialog()?.let { println("-- dialog"); print(it.window!!.decorView) }
        ShadowToast.getTextOfLatestToast()?.let { println("-- toast: $it") }
        shadowOf(activity).lastRequestedPermission?.let { println("-- asks for: ${it.requestedPermissions.joinToString()}") }
    }

    private fun print(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) {
            val name = if (view.id > 0) RuntimeEnvironment.getApplication().resources.getResourceEntryName(view.id) else "-"
            println("  [$name] ${view.transformationMethod?.getTransformation(view.text, view) ?: view.text}")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }
}
