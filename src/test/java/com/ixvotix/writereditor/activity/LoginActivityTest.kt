/*
 * Covers the login screen. A password login hands user 1001 to home, blank fields get the form's
 * own error, and a wrong password gets the server's error. A restored session skips the form, and
 * cancelled or failed sign-ins through the other buttons leave the user logged out. logIn fills
 * both fields and clicks the login button.
 */
package com.ixvotix.writereditor.activity

import android.widget.EditText
import com.google.android.gms.auth.api.signin.SignInActivity
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : AppTestBase() {

    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.logIn(name: String, password: String) {
        findViewById<EditText>(R.id.edt_user_name).setText(name)
        findViewById<EditText>(R.id.edt_password).setText(password)
        findViewById<android.view.View>(R.id.btn_dekd_log_in).performClick()
    }

    @Test
    fun logsInAndLandsOnTheDashboard() {
        val login = launch()
        login.logIn("writer_one", "writer1234")
        // The screen finishes once it has started home.
        waitFor { login.isFinishing }

        val intent = shadowOf(login).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        assertEquals(1001, intent.getIntExtra("userId", 0))
        // Home built from that intent opens on its first tab.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        assertEquals(0, home.tabs().selectedTabPosition)
        assertEquals(0, home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun blankFieldsShowTheFormsErrorAndAWrongPasswordTheServers() {
        val login = launch()
        // A name of only a space counts as blank.
        login.logIn(" ", "")
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("กรุณากรอก"))

        login.logIn("writer_one", "wrong")
        // The wrong password gets the server's message and leaves the user logged out.
        waitFor { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("ไม่ถูกต้อง") }
        assertFalse(login.isFinishing)
        assertFalse(DDUser.getInstance().isLogin)
    }

    @Test
    fun aRestoredSessionGoesStraightHome() {
        signIn()
        freshProcess()

        val login = launch()
        // Launched after freshProcess with a signed-in session, the login screen finishes at once
        // and starts home.
        assertTrue(login.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun otherButtonsReachTheirPagesAndSignInsWithoutAnAccount() {
        val login = launch()
        login.findViewById<android.view.View>(R.id.btn_forget_password).performClick()
        assertEquals(ForgotPasswordActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

        login.findViewById<android.view.View>(R.id.btn_google_sign_in).performClick()
        val google = shadowOf(login).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, google.intent.component!!.className)
        // Cancelling Google sign-in returns without logging in.
        shadowOf(login).receiveResult(google.intent, android.app.Activity.RESULT_CANCELED, null)
        login.findViewById<android.view.View>(R.id.btn_facebook_log_in).performClick()
        // Facebook sign-in fails here and shows its failure toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "เข้าสู่ระบบด้วย Facebook ไม่สำเร็จ" }
        login.findViewById<android.view.View>(R.id.btn_dummy_twitter_log_in).performClick()
        val twitter = shadowOf(login).nextStartedActivityForResult
        assertEquals(TwitterWebViewActivity::class.java.name, twitter.intent.component!!.className)
        shadowOf(login).receiveResult(twitter.intent, android.app.Activity.RESULT_CANCELED, null)

        // None of the cancelled or failed flows logged the user in or closed the screen.
        assertFalse(login.isFinishing)
        assertFalse(DDUser.getInstance().isLogin)
    }
}
