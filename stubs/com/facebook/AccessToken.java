// Stand-in for the Facebook login SDK (a sign-in service, not rebuilt): nobody is ever signed in
// to Facebook, so there is no access token.
package com.facebook;

public class AccessToken {

    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
