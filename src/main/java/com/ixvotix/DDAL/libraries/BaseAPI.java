/*
 * Wraps a REST API behind OAuth2: it builds versioned URLs, obtains client, password and social
 * tokens, and replays requests after a token refresh. Tokens, the API version and the shared
 * instance are static, so every BaseAPI object reads and writes the same credentials. Login
 * methods POST a grant to the token endpoint, store the result through AuthCompat, then GET the
 * user profile with the new token and pass that profile to the caller. requestWithOAuth2 attaches
 * the token chosen by GrantType, sends the request through the MyAjax handler and classifies the
 * JSON reply. On a failed reply it refreshes the token and sends the request again, up to a fixed
 * number of rounds. The client access token is also kept in SharedPreferences so it can be
 * reloaded when memory holds none.
 */
package com.ixvotix.DDAL.libraries;

import android.content.Context;
import android.util.Log;

import com.ixvotix.DDAL.api.core.RetrofitBuilder;
import com.ixvotix.DDAL.callbacker.AbstractCallback;
import com.ixvotix.DDAL.callbacker.Callbackable;
import com.ixvotix.DDAL.callbacker.CallbackerJSON;
import com.ixvotix.DDAL.callbacker.CallbackerString;
import com.ixvotix.DDAL.compatables.AuthCompat;
import com.ixvotix.DDAL.helpers.Loginable;
import com.ixvotix.DDAL.helpers.MapBuilder;
import com.ixvotix.DDAL.model.DDUser;
import com.ixvotix.DDAL.pojos.AccessToken;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Map;

public class BaseAPI implements Loginable, TokenStorable
{

    /**
     * HTTP-style status values compared against the "code" field of JSON replies; they are short,
     * so comparisons with Integer codes unbox to int.
     */
    public static final short CODE_AUTH_FAIL = 401;
    public static final short CODE_INTERNAL_SERVER_ERROR = 500;
    public static final short CODE_NOT_FOUND = 404;
    /**
     * Substituted when a reply has no "code" field; it matches neither 200 nor 401, so such
     * replies go to callback.fail with -1.
     */
    public static final short CODE_NULL = -1;
    public static final short CODE_SUCCESS = 200;
    protected static final String DELETE = "DELETE";
    protected static final String FACEBOOK = "facebook";
    protected static final String GET = "GET";
    protected static final String POST = "POST";
    protected static final String PUT = "PUT";
    //API TOKEN
    protected static String access_token;
    //USER TOKEN
    protected static String access_token_member;
    /**
     * Shared by every instance; set by setToken and setMemberedToken, cleared by doLogout.
     */
    protected static String refresh_token;
    /**
     * Static, so changing it through version() alters the URLs built by every instance, including
     * ones already created.
     */
    protected static String version = "1.4";
    private static final String client_id = "YOUR_CLIENT_ID";
    private static final String client_secret = "YOUR_CLIENT_SECRET";
    private static BaseAPI instance = null;

    /**
     * All three tokens start as empty strings rather than null; getAccessToken calls trim() on
     * access_token, and test() only rejects null.
     */
    static
    {
        access_token = "";
        access_token_member = "";
        refresh_token = "";
    }

    /**
     * Every request in this class goes through this handler; setRequestHandler keeps it non-null
     * by falling back to MyAjax.getInstance().
     */
    protected MyAjax requestHandler;
    /**
     * Holds only the task from the most recent doLogin; each call overwrites it, and the social
     * and refresh logins do not set it.
     */
    public MyAjax.Task loginTask;
    private int _debug = 0;

    //queue request
    private java.util.ArrayList<MyOAuthRequest> my_request_queue = new ArrayList<MyOAuthRequest>();
    private boolean request_is_still_busy = false;

    public BaseAPI()
    {
        this.requestHandler = MyAjax.getInstance();
    }
    public BaseAPI(MyAjax assignMyAjaxObject)
    {
        setRequestHandler(assignMyAjaxObject);
    }

    public static BaseAPI newInstance()
    {
        return new BaseAPI();
    }
    public static BaseAPI newInstance(MyAjax assignMyAjaxObject)
    {
        return new BaseAPI(assignMyAjaxObject);
    }
    public static BaseAPI getInstance()
    {
        return getInstance(false, null);
    }
    public static BaseAPI getInstance(boolean createNew)
    {
        return getInstance(createNew, null);
    }
    public static BaseAPI getInstance(MyAjax assignMyAjaxObject)
    {
        return getInstance(false, assignMyAjaxObject);
    }
    /**
     * With createNew a separate instance is returned and assignMyAjaxObject is ignored, so it gets
     * the default handler. Otherwise the shared instance is created lazily, and a non-null handler
     * replaces its current one on every call.
     */
    public static BaseAPI getInstance(boolean createNew, MyAjax assignMyAjaxObject)
    {
        if (createNew)
        {
            return newInstance();
        }
        if (instance == null)
        {
            instance = newInstance();
        }
        if (assignMyAjaxObject != null)
        {
            instance.setRequestHandler(assignMyAjaxObject);
        }
        return instance;
    }

    /**
     * Mutates the static version and returns the shared instance, so a chained call such as
     * BaseAPI.version("2.0").getRequestHandler() works on the singleton.
     */
    public static BaseAPI version(String ver)
    {
        BaseAPI me = getInstance();
        version = ver;
        return me;
    }

    public MyAjax getRequestHandler()
    {
        return this.requestHandler;
    }
    /**
     * Passing null restores the default shared MyAjax instead of leaving the handler unset.
     */
    public void setRequestHandler(MyAjax assignMyAjaxObject)
    {
        if (assignMyAjaxObject == null)
        {
            this.requestHandler = MyAjax.getInstance();
        }
        else
        {
            this.requestHandler = assignMyAjaxObject;
        }
    }
    @Override
    public String getAccessToken()
    {
        return access_token;
    }
    @Override
    public String getMemberAccessToken()
    {
        return access_token_member;
    }
    @Override
    public void setMemberAccessToken(String token)
    {
        access_token_member = token;
    }
    @Override
    public String getRefreshToken()
    {
        return refresh_token;
    }

    @Override
    public void test(final Callbackable callback)
    {
        // Only null is rejected; after doLogout the member token is "", so a request is still
        // sent, carrying an empty access_token.
        if (access_token_member != null)
        {
            this.getRequestHandler()
                    .immortal()
                    .GET(url("/me?test"), MapBuilder.attach("access_token", access_token_member).getMap(), new CallbackerJSON(callback)
                            {
                                @Override
                                public void success(MyJSON o)
                                {
                                    // The caller receives the profile reply as text, not as a
                                    // MyJSON.
                                    callback.success(o.toString());
                                }
                            }
                    );
        }
        else
        {
            // Status 0 with a null message signals that no member token was available.
            callback.fail(0, null);
        }

    }


    /**
     * Null arguments leave the matching field unchanged, so a reply missing one token does not
     * wipe the one already held.
     */
    public void setToken(String accessToken, String refreshToken)
    {
        if (accessToken != null)
        {
            Log.i("aaa", "setToken -> access_token");
            access_token = accessToken;
            // Only the client access token is persisted, so getAccessToken can reload it after the
            // static field is reset to "".
            setStoreToken(access_token);
        }
        if (refreshToken != null)
        {
            Log.i("aaa", "setToken -> refresh_token");
            refresh_token = refreshToken;
        }
    }

    /**
     * Unlike setToken, nothing here is written to SharedPreferences; the member token lives only
     * in memory.
     */
    public void setMemberedToken(String memberAccessToken, String refreshToken)
    {

        if (memberAccessToken != null)
        {
            Log.i("aaa", "setToken -> member - access_token");
            access_token_member = memberAccessToken;
        }
        if (refreshToken != null)
        {
            Log.i("aaa", "setToken -> refresh_token");
            refresh_token = refreshToken;
        }

    }

    @Override
    public void doLogout()
    {
        // The client access_token is kept, so client-credential requests keep working after
        // logout.
        refresh_token = "";
        access_token_member = "";
    }

    @Override
    public void doLogin(String username, String password, final boolean persistance, final CallbackerJSON callback)
    {

        // Password grant: client credentials plus the user's name and password in one form body.
        MapBuilder params = MapBuilder.attach("client_id", client_id)
                .with("client_secret", client_secret)
                .with("username", username)
                .with("password", password)
                .with("grant_type", "password");

        // The task is kept in loginTask, presumably so the caller can track or cancel it; the
        // other login methods discard theirs.
        loginTask =
                this.getRequestHandler().immortal().POST(this.url("/oauth2/access_token?dologin"), params.getMap(),
                        new CallbackerJSON(callback)
                        {
                            @Override
                            public void success(MyJSON o)
                            {
                                String accessToken = o.get("access_token", String.class),
                                        refreshToken = o.get("refresh_token", String.class);
                                // A missing expires_in is reported through fail(o) before anything
                                // is stored.
                                Integer expiresIn = o.get("expires_in", Integer.class);
                                if (expiresIn == null)
                                {
                                    fail(o);
                                    return;
                                }
                                String tokenType = o.get("token_type", String.class),
                                        scope = o.get("scope", String.class);


                                // The refresh token is stored only when persistance is true;
                                // otherwise AccessToken receives null in its place.
                                AuthCompat.INSTANCE.setAccessToken(new AccessToken(
                                        accessToken,
                                        expiresIn,
                                        tokenType,
                                        (scope == null ? "" : scope),
                                        (persistance ? refreshToken : null)
                                ));

                                // Both tokens must be present before the profile is fetched; a
                                // reply missing either is routed to fail(o) even though AuthCompat
                                // has already been updated.
                                if (accessToken != null && refreshToken != null)
                                {
                                    /**
                                     * GET UserInfo
                                     */
                                    BaseAPI.this.getRequestHandler().immortal().GET(
                                            BaseAPI.this.url("/me?dologin"),
                                            MapBuilder.attach("access_token", accessToken)
                                                    .getMap(),
                                            new CallbackerJSON()
                                            {
                                                @Override
                                                public void success(MyJSON o)
                                                {
                                                    // The caller gets the /me reply, not the token
                                                    // reply, so mapUserInfo and isLoginSuccess are meant
                                                    // to be applied to this profile JSON.
                                                    callback.success(o);
                                                }

                                                @Override
                                                public void fail(MyJSON o)
                                                {
                                                    callback.fail(o);
                                                }
                                            }
                                    );
                                }
                                else
                                {
                                    fail(o);
                                }
                            }

                            @Override
                            public void fail(int statusCode, String message)
                            {
                                // Delegates unchanged to the base class, which was constructed
                                // with the caller's callback.
                                super.fail(statusCode, message);
                            }
                        }
                );
    }
    @Override
    public void doLoginFacebook(String facebook_token, final CallbackerJSON callback)
    {
        // Social grant for Facebook: the provider token is exchanged for API tokens. The flow
        // mirrors doLogin, except that scope may stay null and the refresh token is always stored.
        MapBuilder params = MapBuilder.attach("client_id", client_id)
                .with("client_secret", client_secret)
                .with("social", "facebook")
                .with("facebook_token", facebook_token)
                .with("grant_type", "social_credentials");

        this.getRequestHandler().immortal().POST(this.url("/oauth2/access_token?fblogin"), params.getMap(),
                new CallbackerJSON(callback)
                {
                    @Override
                    public void success(MyJSON o)
                    {
                        String accessToken = o.get("access_token", String.class),
                                refreshToken = o.get("refresh_token", String.class);
                        Integer expiresIn = o.get("expires_in", Integer.class);
                        if (expiresIn == null)
                        {
                            fail(o);
                            return;
                        }
                        String tokenType = o.get("token_type", String.class),
                                scope = o.get("scope", String.class);

                        // Unlike doLogin, scope is passed through even when null, and refreshToken
                        // is stored without a persistence choice.
                        AuthCompat.INSTANCE.setAccessToken(new AccessToken(
                                accessToken,
                                expiresIn,
                                tokenType,
                                scope,
                                refreshToken
                        ));
                        // The profile is fetched only when both tokens came back; otherwise
                        // fail(o) reports the token reply.
                        if (accessToken != null && refreshToken != null)
                        {
                            getRequestHandler().immortal().GET(
                                    url("/me?fblogin"),
                                    MapBuilder.attach("access_token", accessToken)
                                            .getMap(),
                                    new CallbackerJSON()
                                    {
                                        @Override
                                        public void success(MyJSON o)
                                        {
                                            callback.success(o);
                                        }

                                        @Override
                                        public void fail(MyJSON o)
                                        {
                                            callback.fail(o);
                                        }
                                    }
                            );
                        }
                        else
                        {
                            fail(o);
                        }
                    }
                }
        );
    }
    @Override
    public void doLoginTwitter(String twitter_token, String twitter_secret, final CallbackerJSON callback)
    {
        // Social grant for Twitter, which needs both the OAuth token and its secret; the reply is
        // handled the same way as the Facebook login.
        MapBuilder params = MapBuilder.attach("client_id", client_id)
                .with("client_secret", client_secret)
                .with("social", "twitter")
                .with("twitter_token", twitter_token)
                .with("twitter_token_secret", twitter_secret)
                .with("grant_type", "social_credentials");

        this.getRequestHandler().immortal().POST(this.url("/oauth2/access_token?twlogin"), params.getMap(),
                new CallbackerJSON(callback)
                {
                    @Override
                    public void success(MyJSON o)
                    {
                        String accessToken = o.get("access_token", String.class),
                                refreshToken = o.get("refresh_token", String.class);
                        Integer expiresIn = o.get("expires_in", Integer.class);
                        if (expiresIn == null)
                        {
                            fail(o);
                            return;
                        }
                        String tokenType = o.get("token_type", String.class),
                                scope = o.get("scope", String.class);

                        AuthCompat.INSTANCE.setAccessToken(new AccessToken(
                                accessToken,
                                expiresIn,
                                tokenType,
                                scope,
                                refreshToken
                        ));
                        if (accessToken != null && refreshToken != null)
                        {
                            getRequestHandler().immortal().GET(
                                    url("/me?twlogin"),
                                    MapBuilder.attach("access_token", accessToken)
                                            .getMap(),
                                    new CallbackerJSON()
                                    {
                                        @Override
                                        public void success(MyJSON o)
                                        {
                                            callback.success(o);
                                        }

                                        @Override
                                        public void fail(MyJSON o)
                                        {
                                            callback.fail(o);
                                        }
                                    }
                            );
                        }
                        else
                        {
                            fail(o);
                        }
                    }
                }
        );
    }
    @Override
    public void doLoginGooglePlus(String google_token, final CallbackerJSON callback)
    {
        // Social grant for Google; it is the only login that also sends a "v" field, with value
        // "4".
        MapBuilder params = MapBuilder.attach("client_id", client_id)
                .with("client_secret", client_secret)
                .with("social", "google")
                .with("google_token", google_token)
                .with("grant_type", "social_credentials")
                .with("v", "4");

        this.getRequestHandler().immortal().POST(this.url("/oauth2/access_token?gplogin"), params.getMap(),
                new CallbackerJSON(callback)
                {
                    @Override
                    public void success(MyJSON o)
                    {
                        String accessToken = o.get("access_token", String.class),
                                refreshToken = o.get("refresh_token", String.class);
                        Integer expiresIn = o.get("expires_in", Integer.class);
                        if (expiresIn == null)
                        {
                            fail(o);
                            return;
                        }
                        String tokenType = o.get("token_type", String.class),
                                scope = o.get("scope", String.class);

                        AuthCompat.INSTANCE.setAccessToken(new AccessToken(
                                accessToken,
                                expiresIn,
                                tokenType,
                                scope,
                                refreshToken
                        ));
                        // As with the other social logins, both tokens must be present before /me
                        // is requested.
                        if (accessToken != null && refreshToken != null)
                        {
                            getRequestHandler().immortal().GET(
                                    url("/me?gplogin"),
                                    MapBuilder.attach("access_token", accessToken)
                                            .getMap(),
                                    new CallbackerJSON()
                                    {
                                        @Override
                                        public void success(MyJSON o)
                                        {
                                            callback.success(o);
                                        }

                                        @Override
                                        public void fail(MyJSON o)
                                        {
                                            callback.fail(o);
                                        }
                                    }
                            );
                        }
                        else
                        {
                            fail(o);
                        }
                    }
                }
        );
    }
    @Override
    public void refreshLogin(final String refresh_token, final CallbackerJSON callback)
    {
        // Exchanges a stored refresh token for a new access token, then loads the profile just as
        // the logins do.
        MapBuilder params = MapBuilder.attach("client_id", client_id)
                .with("client_secret", client_secret)
                .with("refresh_token", refresh_token)
                .with("grant_type", "refresh_token");

        this.getRequestHandler().immortal().POST(this.url("/oauth2/access_token?refreshlogin&delay=0"), params.getMap(),
                new CallbackerJSON(callback)
                {
                    @Override
                    public void success(MyJSON o)
                    {
                        // Only access_token is read from the reply. The refresh_token parameter,
                        // which shadows the static field, is the one stored in AccessToken, so the
                        // old refresh token is kept.
                        String accessToken = o.get("access_token", String.class);
                        Integer expiresIn = o.get("expires_in", Integer.class);
                        if (expiresIn == null)
                        {
                            fail(o);
                            return;
                        }
                        String tokenType = o.get("token_type", String.class),
                                scope = o.get("scope", String.class);

                        // A missing expires_in has already been reported through fail(o) above.
                        AuthCompat.INSTANCE.setAccessToken(new AccessToken(
                                accessToken,
                                expiresIn,
                                tokenType,
                                scope,
                                refresh_token
                        ));
                        // Only the new access token is required here, since the refresh token is
                        // already known.
                        if (accessToken != null)
                        {
                            getRequestHandler().immortal().GET(
                                    url("/me?dologin"),
                                    MapBuilder.attach("access_token", accessToken)
                                            .getMap(),
                                    new CallbackerJSON()
                                    {
                                        @Override
                                        public void success(MyJSON o)
                                        {
                                            callback.success(o);
                                        }

                                        @Override
                                        public void fail(MyJSON o)
                                        {
                                            callback.fail(o);
                                        }
                                    }
                            );
                        }
                        else
                        {
                            fail(o);
                        }
                    }
                }
        );
    }

    @Override
    public MyJSON mapUserInfo(MyJSON raw_data)
    {
        // Expects the profile nested as data.user_info, as in {"data":{"user_info":{...}}}.
        return raw_data.get("data").get("user_info");
    }
    @Override
    public String mapRefreshToken(MyJSON raw_data)
    {
        return raw_data.get("refresh_token", String.class);
    }
    @Override
    public boolean isLoginSuccess(MyJSON raw_data)
    {
        // A missing or non-true "status" counts as failure, so {} and {"status":false} both return
        // false.
        Boolean successful = raw_data.get("status", Boolean.class);
        if (successful != null && successful)
        {
            return true;
        }
        return false;
    }


    /**
     * Sends one request with the token chosen by grantType and retries after a token refresh. The
     * result reaches the caller only through callback; the return value is this, for chaining.
     */
    protected BaseAPI requestWithOAuth2(final String method, final String src_url, final MapBuilder params, final GrantType grantType, final Callbackable callback)
    {
        Log.i("aaa", "BaseAPI.requestWithOAuth2" + src_url);
        _debug++;
        // The counter is shared by every replay of this request, so the retry limit spans all
        // rounds rather than resetting on each send.
        final RequestCounter round = new RequestCounter();
        round.i = 1;

        // The holder exists before the request callback does, so the nested refresh callbacks can
        // replay the request through caller.call(), which runs the stored callback again.
        final CallbackerJSONCaller caller = new CallbackerJSONCaller();
        caller.set(new CallbackerJSON()
                   {
                       @Override
                       public void success(MyJSON o)
                       {
                           // Built inside the callback rather than once up front, so a replay
                           // after a refresh picks up the newly stored token.
                           String url = requestUrl(src_url, grantType);
                           CallbackerJSON handler = new CallbackerJSON()
                           {
                               public void success(MyJSON o)
                               {
                                   Log.i("aaa", "request success");
                                   // A null reply is treated as an empty object; with no "status"
                                   // field it is then wrapped as a 500 below.
                                   if (o == null)
                                   {
                                       o = new MyJSON();
                                   }

                                   // String callbacks get the raw reply text and skip all status,
                                   // code and retry handling.
                                   if (callback != null && callback instanceof CallbackerString)
                                   {
                                       Log.i("aaa", "request success: CallbackerString");
                                       callback.success(o.toString());
                                       return;
                                   }
                                   // Responses without a status field are wrapped as a server error
                                   if (!o.has("status"))
                                   {
                                       // JsonPrimitive quotes and escapes the original text. A
                                       // plain "Not found" body becomes
                                       // {"status":false,"code":500,"message":"Not found"} and is
                                       // then reported as fail(500, ...) by the else branch.
                                       o = new MyJSON("{\"status\":false,\"code\":500,\"message\":" + new JsonPrimitive(o.toString()) + "}");
                                   }
                                   String error = o.get("error", String.class);
                                   Boolean statusOk = o.get("status", Boolean.class);

                                   Integer code = o.get("code", Integer.class);
                                   // code2 is never null, so the null test in the condition below
                                   // never decides anything. Examples: {"status":true,"code":200}
                                   // succeeds, {"status":false,"code":401} refreshes,
                                   // {"status":true} gives -1 and goes to fail.
                                   Integer code2 = (code == null ? BaseAPI.CODE_NULL : code);

                                   Log.i("aaa", "callback.fail(o); " + error + " / " + statusOk + " / " + code2);

                                   // Refresh the token and retry at most once
                                   if (round.i <= 2 && (code2 == null || code2 == CODE_SUCCESS || code2 == 401))
                                   {
                                       // Success needs both no "error" field and status true. A
                                       // code of 200 with status false, or with any error value,
                                       // still takes the refresh path.
                                       if (error == null && statusOk != null && statusOk)
                                       {
                                           // if no error
                                           Log.i("aaa", "//code: 200: " + o.toString());
                                           if (callback != null)
                                           {
                                               callback.success(o.toString());
                                           }
                                       }
                                       else
                                       {
                                           Log.i("aaa", "//code: 401 authen fail");
                                           // round.i starts at 1. The first failure in this branch
                                           // raises it to 2; a failing replay still passes i <= 2
                                           // and raises it to 3; the next failure is outside the
                                           // condition and goes to callback.fail.
                                           round.i++;
                                           //failed
                                           {
                                               // Client-credential requests get a fresh client
                                               // token, and the wrapper's success replays the
                                               // original request.
                                               if (grantType == GrantType.OAuth_CLIENT_CREDENTIALS)
                                               {
                                                   refreshToken_OAuth_token(new CallbackerJSON(callback)
                                                   {
                                                       @Override
                                                       public void success(MyJSON o2)
                                                       {
                                                           caller.call();
                                                       }
                                                   });
                                               }
                                               // Member and social requests share one path because
                                               // getAccessToken returns the member token for both.
                                               if (grantType == GrantType.OAuth_PASSWORD || grantType == GrantType.OAuth_SOCIAL_CREDENTIALS)
                                               {
                                                   Log.i("aaa", "grate : GrantType.OAuth_PASSWORD");
                                                   // A user refresh is attempted only when DDUser
                                                   // reports a login; otherwise there is nothing to
                                                   // refresh with.
                                                   if (DDUser.getInstance().isLogin())
                                                   {
                                                       refreshToken_OAuth_user(new CallbackerJSON(callback)
                                                       {
                                                           @Override
                                                           public void success(MyJSON o2)
                                                           {

                                                               Log.i("mydebug", " //username + password success : " + o2.toString());
                                                               caller.call();
                                                           }
                                                       });
                                                   }
                                                   else
                                                   {
                                                       // The caller gets CODE_AUTH_FAIL with an empty
                                                       // message instead of a retry.
                                                       Log.e("aaa", "call BaseAPI with GrantType.OAuth_PASSWORD but isLogin=false");
                                                       // Report the auth failure to the caller
                                                       callback.fail(CODE_AUTH_FAIL, "");
                                                   }
                                               }
                                           }

                                       }
                                   }
                                   else
                                   {
                                       // Codes other than 200 and 401, such as 404, 500 or the -1
                                       // for a missing code, and any reply after the retry limit,
                                       // end here without a refresh.
                                       Log.i("mydebug", "request success: 1 " + o.toString());
                                       if (callback != null)
                                       {
                                           callback.fail(code2, o.toString());
                                       }
                                   }
                               }

                               // Error replies are fed through the same classification as
                               // successes, so the status and code in their JSON decide the
                               // outcome.
                               public void fail(MyJSON o)
                               {
                                   Log.i("aaa", "request fail");
                                   success(o);
                               }

                               // Reported to the caller as noResponse, which is a different method
                               // from the noConnection received here.
                               @Override
                               public void noConnection()
                               {
                                   if (callback != null)
                                   {
                                       callback.noResponse();
                                   }
                               }

                               @Override
                               public void complete()
                               {
                                   // complete is forwarded only to AbstractCallback subclasses,
                                   // since Callbackable is not guaranteed to have it.
                                   if (callback != null && callback instanceof AbstractCallback)
                                   {
                                       ((AbstractCallback) callback).complete();
                                   }
                               }
                           };

                           // A null params argument becomes MapBuilder.noop(), so the handler
                           // always receives a map.
                           MapBuilder builder = (params == null ? MapBuilder.noop() : params);

                           // GET Requests
                           Map<String, String> build = builder.getMap();
                           // The checks are independent and case-sensitive. A method matching none
                           // of the four, such as "get" or "PATCH", sends nothing and the callback
                           // is never invoked.
                           if (isGET(method))
                           {
                               getRequestHandler()
                                       .GET(
                                               url,
                                               build,
                                               handler
                                       );
                           }

                           // POST Requests
                           if (isPOST(method))
                           {
                               getRequestHandler()
                                       .POST(
                                               url,
                                               build,
                                               handler
                                       );
                           }

                           // PUT Requests
                           if (isPUT(method))
                           {
                               getRequestHandler()
                                       .PUT(
                                               url,
                                               build,
                                               handler
                                       );
                           }
                           // DELETE Requests
                           if (isDELETE(method))
                           {
                               getRequestHandler()
                                       .DELETE(
                                               url,
                                               build,
                                               handler
                                       );
                           }
                       }
                   }.run());
        return this;
    }


    /**
     * For example, requestUrl("/api/v1.4/me", OAuth_PASSWORD) with member token abc returns
     * "/api/v1.4/me?access_token=abc".
     */
    public String requestUrl(String href, GrantType grantType)
    {
        // Querystring
        String token = getAccessToken(grantType);
        Log.i("aaa", "getAccessToken(grantType): " + grantType);
        return addQueryString(href, "access_token", token);
    }


    /**
     * 1: REQUEST_WITH_AUTHOR(OAuth client_credentials) ขอข้อมูลของ client
     * 2: REQUEST_WITH_AUTHOR(OAuth password/user) ขอข้อมูลของ member
     * 3: REQUEST_WITH_OAUTH_SOCIAL social credentials (Facebook)
     *
     * @developer ตอนนี้ยังไม่รองรับ oauth_Facebook(3) ยังใช้อันเดิม(2)
     */
    public String getAccessToken(GrantType grantType)
    {
        String token = null;
        if (grantType == GrantType.OAuth_CLIENT_CREDENTIALS)
        {
            Log.i("aaa", "getAccessToken by " + grantType + "(1)");
            // Falls back to the value in SharedPreferences when the in-memory token is blank, and
            // caches it in the static field. If nothing is stored, getStoreToken returns "" and
            // the token stays empty.
            access_token = (access_token.trim().length() == 0 ? getStoreToken() : access_token);
            token = access_token;
        }
        // A plain if rather than else-if, but grantType can match only one constant, so at most
        // one branch assigns token.
        if (grantType == GrantType.OAuth_PASSWORD)
        {
            Log.i("aaa", "getAccessToken by " + grantType + "(2)");
            token = access_token_member;
        }
        else if (grantType == GrantType.OAuth_SOCIAL_CREDENTIALS)
        {
            Log.i("aaa", "getAccessToken by " + grantType + "(3)");
            token = access_token_member;
        }
        // A null or unmatched grantType yields null, and addQueryString then encodes that null
        // value.
        return token;
    }

    /**
     * Requests a new client token with the client_credentials grant and stores it through
     * setToken, which also persists it.
     */
    protected void refreshToken_OAuth_token(final CallbackerJSON callback)
    {
        MapBuilder params = MapBuilder.attach("client_id", client_id)
                .with("client_secret", client_secret)
                .with("grant_type", "client_credentials");

        this.getRequestHandler().immortal().POST(this.url("/oauth2/access_token"), params.getMap(),
                new CallbackerJSON()
                {

                    public void fail(int code, String message)
                    {
                        callback.fail(code, message);
                    }

                    @Override
                    public void noConnection()
                    {
                        callback.noConnection();
                    }

                    @Override
                    public void success(MyJSON o)
                    {
                        String accessToken = o.get("access_token", String.class),
                                refreshToken = o.get("refresh_token", String.class);

                        // Either token may be absent; setToken ignores nulls, so the previous
                        // value survives.
                        setToken(accessToken, refreshToken);

                        // Success is signalled only through run(); the token JSON itself is not
                        // passed on to the callback.
                        callback.run();
                    }

                }
        );
    }

    /**
     * Delegates to DDUser, handing over this instance so the user object can call back into the
     * login methods.
     */
    protected void refreshToken_OAuth_user(CallbackerJSON callback)
    {
        DDUser user = DDUser.getInstance();
        user.refresh(this, callback);
    }

    /**
     * Only "facebook" is handled; any other social name returns without calling callback.
     */
    protected void refreshToken_OAuth_social(String social_name, String token, CallbackerJSON callback)
    {
        // Comparison is exact and case-sensitive, so "Facebook" does not match.
        if (this.isFACEBOOK(social_name))
        {
            DDUser user = DDUser.getInstance();
            user.loginFacebook(token, this, callback);
            return;
        }
    }

    /**
     * Uses "&" when the URL already has a query. For example "/me?test" with access_token=abc
     * gives "/me?test&access_token=abc", and "/me" gives "/me?access_token=abc".
     */
    protected String addQueryString(String url, String name, String value)
    {
        return url
                + ((url.indexOf("?") != -1 ? "&" : "?"))
                + MyAjax.encodeURI(name)
                + "="
                + MyAjax.encodeURI(value);
    }

    /**
     * append goes after "v" plus version. With version "1.4", "/me" ends the URL as
     * "/api/v1.4/me". The server comes from the writer.server setting.
     */
    protected String url(String append)
    {
        return RetrofitBuilder.server() + "/api/v" + version + append;
    }

    /**
     * These helpers compare against the upper-case constants, so method names must be passed
     * exactly as GET, POST, PUT or DELETE.
     */
    protected boolean isGET(String method)
    {
        return GET.equals(method);
    }
    protected boolean isPOST(String method)
    {
        return POST.equals(method);
    }
    protected boolean isPUT(String method)
    {
        return PUT.equals(method);
    }
    private boolean isDELETE(String method)
    {
        return DELETE.equals(method);
    }
    private boolean isFACEBOOK(String socialName)
    {
        return FACEBOOK.equals(socialName);
    }

    /**
     * Converts the list to an array so both overloads share one join loop.
     */
    protected String implode(String glue, ArrayList<String> list)
    {
        return implode(glue, list.toArray(new String[list.size()]));
    }
    /**
     * The glue goes only between items. implode(",", {"a","b","c"}) gives "a,b,c", one item gives
     * just that item, and an empty array gives "".
     */
    protected String implode(String glue, String[] list)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.length; i++)
        {
            sb.append(list[i]);
            if (i != list.length - 1)
            {
                sb.append(glue);
            }
        }
        return sb.toString();
    }

    @Override
    public void setStoreToken(String token)
    {
        // Null, blank or "none" tokens are not stored, so a previously saved token is kept rather
        // than overwritten.
        if (token == null || token.trim().length() == 0 || token.equals("none"))
        {
            return;
        }
        Log.i("aaa", "BaseAPI::setStoreToken");
        android.content.SharedPreferences prefs = Contextor.getInstance().getContext().getSharedPreferences(
                "dekd",
                Context.MODE_PRIVATE);

        android.content.SharedPreferences.Editor e = prefs.edit();

        e.putString("BaseAPI_store_token", token);

        // commit() writes synchronously, so the token is on disk before setToken returns.
        e.commit();
    }

    @Override
    public String getStoreToken()
    {
        android.content.SharedPreferences prefs = Contextor.getInstance().getContext().getSharedPreferences(
                "dekd",
                Context.MODE_PRIVATE);
        Log.i("aaa", "BaseAPI::getStoreToken");
        // Returns "" when nothing has been stored, which getAccessToken then treats as no token.
        return prefs.getString("BaseAPI_store_token", "");
    }

    private class MyOAuthRequest
    {
        String method;
        String src_url;
        MapBuilder params;
        BaseAPI.GrantType grantType;
        Callbackable callback;

        MyOAuthRequest(String method, String src_url, MapBuilder params, BaseAPI.GrantType grantType, Callbackable callback)
        {
            this.method = method;
            this.src_url = src_url;
            this.params = params;
            this.grantType = grantType;
            this.callback = callback;
        }
    }

    /**
     * A mutable holder, because the anonymous request callback cannot be assigned to a final local
     * and still be referenced from the refresh callbacks nested inside it.
     */
    private class CallbackerJSONCaller
    {
        private CallbackerJSON callback;

        public CallbackerJSONCaller()
        {
        }

        public void set(CallbackerJSON c)
        {
            this.callback = c;
        }

        /**
         * Does nothing if set was never called, so a replay without a stored callback is silently
         * skipped.
         */
        public void call()
        {
            if (this.callback != null)
            {
                this.callback.run();
            }
        }
    }

    public enum SortBy
    {
        AUTO, LASTED, MOST_VIEWED
    }

    public enum Status
    {
        ALL, COMPLETE, ON_GOING
    }

    public enum Type
    {
        ALL, SHORT, LONG
    }

    /**
     * Chooses which token requestUrl attaches: the client token for OAuth_CLIENT_CREDENTIALS, the
     * member token for the other two, and also which refresh path a failure takes.
     */
    public static enum GrantType
    {
        OAuth_CLIENT_CREDENTIALS, OAuth_PASSWORD, OAuth_SOCIAL_CREDENTIALS,
    }

    /**
     * A counter object is needed because anonymous classes can only capture final locals, yet the
     * retry count must change across rounds.
     */
    protected class RequestCounter
    {
        int i = 1;
    }
}
