/*
 * Decides at start-up whether a stored session lets the user skip sign-in; otherwise it wires the
 * sign-in buttons. Google and Twitter go through startActivityForResult and come back in
 * onActivityResult, told apart by REQUEST_GOOGLE and REQUEST_TWITTER. The user-name, Facebook,
 * Google and Twitter routes all hand the same loginCallback to LoginViewModel. A success there
 * opens HomeActivity with the current DDUser id and finishes this screen.
 */
package com.ixvotix.writereditor.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.databinding.ActivityLoginBinding
import com.ixvotix.writereditor.helper.AppReportBuilder
import com.ixvotix.writereditor.helper.GoogleSignInClientBuilder
import com.ixvotix.writereditor.model.WriterApi
import com.ixvotix.writereditor.util.Tells
import com.ixvotix.writereditor.viewmodel.LoginViewModel

/**
 * The launcher. A restored session goes straight to Home; otherwise the user signs in with a user
 * name and password or through Google, Facebook or Twitter.
 */
class LoginActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var loginViewModel: LoginViewModel

    /**
     * One callback for every sign-in route. fail reads error_description out of the message as
     * JSON and falls back to a generic retry line when that key is absent.
     */
    private val loginCallback = object : CallbackerJSON() {
        override fun success(o: MyJSON) {
            openHome()
        }

        override fun fail(code: Int, message: String?) {
            val description = MyJSON(message).get("error_description", String::class.java)
            Tells.alertHold("เข้าสู่ระบบไม่สำเร็จ", description ?: "กรุณาลองใหม่อีกครั้ง", this@LoginActivity).show()
        }

        override fun noConnection() {
            Tells.snacking(binding.root, "No Internet Connection")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // The session check runs before anything is inflated. On this early return binding stays
        // uninitialised, and no listener that reads it is ever set.
        if (loginViewModel.isLogin(WriterApi())) {
            openHome()
            return
        }
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnDekdLogIn.setOnClickListener {
            loginViewModel.loginDekD(binding.edtUserName.text.toString(), binding.edtPassword.text.toString(), loginCallback)
        }
        // Swaps the password field between visible and hidden text. Setting inputType can move the
        // cursor, so it is put back after the last character and typing carries on at the end.
        binding.switchPassword.setOnCheckedChangeListener { _, show ->
            binding.edtPassword.inputType = InputType.TYPE_CLASS_TEXT or
                    if (show) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.edtPassword.setSelection(binding.edtPassword.text.length)
        }
        binding.btnForgetPassword.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }
        binding.btnGoogleSignIn.setOnClickListener {
            // The Google sign-in result comes back in onActivityResult under REQUEST_GOOGLE.
            startActivityForResult(GoogleSignInClientBuilder().getClient(this).signInIntent, REQUEST_GOOGLE)
        }
        binding.btnFacebookLogIn.setOnClickListener {
            // Sends whatever Facebook access token the SDK holds at the moment of the tap; it is
            // null when no Facebook session is stored.
            loginViewModel.loginFacebook(com.facebook.AccessToken.getCurrentAccessToken()?.token, WriterApi(), loginCallback)
        }
        // Only a false value shows anything here, as a toast; a true value passes silently.
        loginViewModel.eventLoginFacebook.observe(this) { signedIn ->
            if (!signedIn) Tells.toasting(this, "เข้าสู่ระบบด้วย Facebook ไม่สำเร็จ")
        }
        binding.btnDummyTwitterLogIn.setOnClickListener {
            // TwitterWebViewActivity answers under REQUEST_TWITTER with token and secret extras.
            startActivityForResult(Intent(this, TwitterWebViewActivity::class.java), REQUEST_TWITTER)
        }
        binding.tvReport.setOnClickListener {
            // The report intent is wrapped in a chooser, so the user picks which app sends it.
            startActivity(Intent.createChooser(AppReportBuilder().getReportIntent(this, ""), "ส่ง E-mail แจ้งปัญหาการใช้งาน App"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored.
        when (requestCode) {
            REQUEST_GOOGLE -> {
                // The Task built from the result intent is already complete, so isSuccessful can
                // be read at once. A cancelled or failed sign-in lands in the toast branch.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data)
                if (account.isSuccessful) {
                    // An account without an ID token is sent on as an empty string, not null.
                    loginViewModel.loginGoogle(account.result.idToken ?: "", WriterApi(), loginCallback)
                } else {
                    Tells.toasting(this, "เข้าสู่ระบบด้วย Google ไม่สำเร็จ")
                }
            }
            REQUEST_TWITTER -> {
                val token = data?.getStringExtra("token")
                val secret = data?.getStringExtra("secret")
                // Closing the Twitter page gives no RESULT_OK and no extras. That case, like a
                // callback missing either parameter, ends in the failure toast.
                if (resultCode == RESULT_OK && token != null && secret != null) {
                    loginViewModel.loginTwitter(token, secret, WriterApi(), loginCallback)
                } else {
                    Tells.toasting(this, "เข้าสู่ระบบด้วย Twitter ไม่สำเร็จ")
                }
            }
        }
    }

    private fun openHome() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("userId", DDUser.getInstance().userId)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so back from Home does not return to
        // sign-in.
        finish()
    }

    companion object {
        private const val REQUEST_GOOGLE = 10
        private const val REQUEST_TWITTER = 11
    }
}
