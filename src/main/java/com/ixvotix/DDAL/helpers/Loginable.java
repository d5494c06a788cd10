/*
 * Sets out the calls a login backend answers. Each login form and the refresh report through a
 * CallbackerJSON. The three map methods read a reply that has already been received and send no
 * request.
 */
package com.ixvotix.DDAL.helpers;

import com.ixvotix.DDAL.callbacker.Callbackable;
import com.ixvotix.DDAL.callbacker.CallbackerJSON;
import com.ixvotix.DDAL.libraries.MyJSON;

/**
 * A login backend that DDUser drives: the logins, the token test, and reading their replies.
 */
public interface Loginable
{
    void test(Callbackable callback);

    void doLogin(String username, String password, boolean persistance, CallbackerJSON callback);

    void doLoginFacebook(String facebookToken, CallbackerJSON callback);

    void doLoginTwitter(String token, String secret, CallbackerJSON callback);

    void doLoginGooglePlus(String googleToken, CallbackerJSON callback);

    void refreshLogin(String refreshToken, CallbackerJSON callback);

    void doLogout();

    MyJSON mapUserInfo(MyJSON raw);

    String mapRefreshToken(MyJSON raw);

    boolean isLoginSuccess(MyJSON raw);
}
