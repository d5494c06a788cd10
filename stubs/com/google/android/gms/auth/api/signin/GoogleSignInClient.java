// Stand-in for Google Sign-In (a sign-in service, not rebuilt): no Google account is ever signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** Opens the stand-in sign-in screen, which has no account to offer. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class);
    }

    /** Nothing is signed in, so signing out always succeeds. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
