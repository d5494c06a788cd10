/*
 * Keeps the signed-in user's fields and tokens in a lazily created singleton. Each login wraps the
 * caller's CallbackerJSON in signingIn, whose success runs signIn. signIn checks the reply through
 * the connector API and takes the token that AuthCompat holds at that moment. It then fills the
 * fields, passes the tokens to the API and, when persisting, writes them to preferences before the
 * caller's success runs. restore reads those preferences back, and logout clears the fields, the
 * preferences and both token stores.
 */
package com.ixvotix.DDAL.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvotix.DDAL.callbacker.CallbackerJSON;
import com.ixvotix.DDAL.compatables.AuthCompat;
import com.ixvotix.DDAL.libraries.BaseAPI;
import com.ixvotix.DDAL.libraries.Contextor;
import com.ixvotix.DDAL.libraries.MyJSON;
import com.ixvotix.DDAL.libraries.TokenManager;
import com.ixvotix.DDAL.pojos.AccessToken;

/**
 * The signed-in user and the session's tokens. A login that asks to persist is kept in the
 * "DDUser" preferences, so that restore() brings it back after the process restarts.
 */
public class DDUser
{
    private static final String PREFS = "DDUser";
    private static DDUser instance;

    /**
     * Falls back to the BaseAPI singleton on first use unless setConnectorAPI set one before.
     */
    private BaseAPI connectorAPI;
    private Integer userId;
    private String username;
    private String aliasname;
    private String thumb;
    /**
     * Empty rather than null, so that isLogin can call length() and logout can reset it.
     */
    private String storeToken = "";
    private String refreshToken = "";

    public static DDUser getInstance()
    {
        if (instance == null)
        {
            instance = new DDUser();
        }
        return instance;
    }

    public BaseAPI getConnectorAPI()
    {
        if (connectorAPI == null)
        {
            connectorAPI = BaseAPI.getInstance();
        }
        return connectorAPI;
    }

    public void setConnectorAPI(BaseAPI connectorAPI)
    {
        this.connectorAPI = connectorAPI;
    }

    public boolean isLogin()
    {
        // Both are needed: a user id with an empty store token counts as signed out.
        return userId != null && storeToken.length() > 0;
    }

    /**
     * Throws NullPointerException when nobody is signed in.
     */
    public int getUserId()
    {
        // Unboxing a null userId is what throws.
        return userId;
    }

    public String getUsername()
    {
        return username;
    }

    public String getAliasname()
    {
        return aliasname;
    }

    public String getThumb()
    {
        return thumb;
    }

    public String getStoreToken()
    {
        return storeToken;
    }

    public String getRefreshToken()
    {
        return refreshToken;
    }

    public void login(String username, String password, boolean persist, CallbackerJSON callback)
    {
        BaseAPI api = getConnectorAPI();
        api.doLogin(username, password, persist, signingIn(api, persist, callback));
    }

    public void loginFacebook(String token, BaseAPI api, CallbackerJSON callback)
    {
        // The social logins always persist.
        api.doLoginFacebook(token, signingIn(api, true, callback));
    }

    public void loginTwitter(String token, String secret, BaseAPI api, CallbackerJSON callback)
    {
        api.doLoginTwitter(token, secret, signingIn(api, true, callback));
    }

    public void loginGooglePlus(String token, BaseAPI api, CallbackerJSON callback)
    {
        api.doLoginGooglePlus(token, signingIn(api, true, callback));
    }

    /**
     * Renews the member token with the refresh token; a persisted session stays persisted.
     */
    public void refresh(BaseAPI api, CallbackerJSON callback)
    {
        // Persists only when a persisted session already left user_id in the preferences; after
        // logout clears them, a refresh is not persisted.
        boolean persist = preferences().contains("user_id");
        api.refreshLogin(refreshToken, signingIn(api, persist, callback));
    }

    /**
     * The callback of a login: its /me reply signs the user in.
     */
    private CallbackerJSON signingIn(final BaseAPI api, final boolean persist, final CallbackerJSON callback)
    {
        // The caller is the parent, so failures and no-response reach it unchanged; only success
        // is intercepted.
        return new CallbackerJSON(callback)
        {
            @Override
            public void success(MyJSON o)
            {
                signIn(api, o, persist, callback);
            }
        };
    }

    /**
     * Takes the user from a /me reply and the token that the login gave to AuthCompat.
     */
    private void signIn(BaseAPI api, MyJSON me, boolean persist, CallbackerJSON callback)
    {
        // Reads the token AuthCompat holds now; without one the login counts as failed.
        AccessToken token = AuthCompat.INSTANCE.getAccessToken();
        if (!api.isLoginSuccess(me) || token == null)
        {
            // Goes through CallbackerJSON.fail(MyJSON), which reads "code" from the reply and uses
            // 0 when it is missing.
            callback.fail(me);
            return;
        }
        MyJSON info = api.mapUserInfo(me);
        userId = info.get("user_id", Integer.class);
        username = info.get("username", String.class);
        aliasname = info.get("aliasname", String.class);
        thumb = info.get("thumb", String.class);
        storeToken = token.getAccessToken();
        // A missing refresh token is kept as "", so the field is never null.
        refreshToken = token.getRefreshToken() == null ? "" : token.getRefreshToken();
        api.setMemberedToken(storeToken, refreshToken);
        if (persist)
        {
            // commit writes synchronously, so the session is on disk before the caller's success
            // runs.
            preferences().edit()
                    .putInt("user_id", userId)
                    .putString("username", username)
                    .putString("aliasname", aliasname)
                    .putString("thumb", thumb)
                    .putString("store_token", storeToken)
                    .putString("refresh_token", refreshToken)
                    .commit();
        }
        // The caller gets the raw /me reply, not the mapped info.
        callback.success(me);
    }

    /**
     * Brings back a persisted session and hands its tokens to the connector API.
     */
    public void restore()
    {
        SharedPreferences prefs = preferences();
        if (!prefs.contains("user_id"))
        {
            return;
        }
        // The default 0 is never used, because the check above found the key.
        userId = prefs.getInt("user_id", 0);
        username = prefs.getString("username", null);
        aliasname = prefs.getString("aliasname", null);
        thumb = prefs.getString("thumb", null);
        storeToken = prefs.getString("store_token", "");
        refreshToken = prefs.getString("refresh_token", "");
        // Hands the stored tokens back to the API, so requests after a restart are signed again.
        getConnectorAPI().setMemberedToken(storeToken, refreshToken);
    }

    public void logout()
    {
        userId = null;
        username = null;
        aliasname = null;
        thumb = null;
        storeToken = "";
        refreshToken = "";
        // Removes every key in the "DDUser" file.
        preferences().edit().clear().commit();
        getConnectorAPI().doLogout();
        TokenManager.Companion.clear(TokenManager.Type.MEMBER);
        // The AuthCompat setter saves nothing for null, so the member token cleared just above
        // stays cleared.
        AuthCompat.INSTANCE.setAccessToken(null);
    }

    private SharedPreferences preferences()
    {
        // Contextor must be initialised first, or getContext returns null here.
        return Contextor.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
