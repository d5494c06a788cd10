// Stand-in for Google Sign-In (a sign-in service, not rebuilt): its sign-in screen, which has no
// account to offer and so returns at once with nothing.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
