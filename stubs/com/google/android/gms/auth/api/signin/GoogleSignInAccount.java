// Stand-in for Google Sign-In (a sign-in service, not rebuilt): a signed-in account, which never comes.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }

    public String getIdToken() {
        return null;
    }
}
