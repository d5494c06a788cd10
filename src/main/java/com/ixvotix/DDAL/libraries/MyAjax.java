/*
 * Wraps one shared OkHttpClient, with a 20-second connect timeout, behind a lazily created
 * singleton. GET puts the parameters in the query string, while POST, PUT and DELETE send them as
 * a URL-encoded form. All four go through send, which enqueues the call on OkHttp's threads and
 * posts the outcome to the main thread through one Handler. The Task it returns carries nothing
 * about the call.
 */
package com.ixvotix.DDAL.libraries;

import android.os.Handler;
import android.os.Looper;

import com.ixvotix.DDAL.callbacker.CallbackerJSON;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends BaseAPI's requests and hands the replies to their callbacks on the main thread: a 2xx reply
 * to success, any other reply to fail with its status code and body, a failed connection to
 * noConnection, and complete at the end of each.
 */
public class MyAjax
{
    private static MyAjax instance;
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * Ties the posts below to the main looper, so every callback runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MyAjax getInstance()
    {
        if (instance == null)
        {
            instance = new MyAjax();
        }
        return instance;
    }

    public static String encodeURI(String value)
    {
        try
        {
            // A null value encodes as an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Requests of this handler are never cancelled on the caller's behalf.
     */
    public MyAjax immortal()
    {
        return this;
    }

    public Task GET(String url, Map<String, String> params, CallbackerJSON callback)
    {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, before anything is sent.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet())
        {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return send(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    public Task POST(String url, Map<String, String> params, CallbackerJSON callback)
    {
        return send(new Request.Builder().url(url).post(form(params)).build(), callback);
    }

    public Task PUT(String url, Map<String, String> params, CallbackerJSON callback)
    {
        return send(new Request.Builder().url(url).put(form(params)).build(), callback);
    }

    public Task DELETE(String url, Map<String, String> params, CallbackerJSON callback)
    {
        return send(new Request.Builder().url(url).delete(form(params)).build(), callback);
    }

    private static FormBody form(Map<String, String> params)
    {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet())
        {
            // A null value is sent as an empty field, not skipped.
            body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return body.build();
    }

    private Task send(Request request, final CallbackerJSON callback)
    {
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // complete follows noConnection in the same main-thread task, so it always comes
                // last.
                mainHandler.post(() -> {
                    callback.noConnection();
                    callback.complete();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Read here on OkHttp's thread, because the lambda below runs later on the main
                // thread and needs final copies.
                final int code = response.code();
                final boolean successful = response.isSuccessful();
                final String body;
                try
                {
                    // A body that breaks off while being read is reported as no connection, not as
                    // a reply.
                    body = response.body() == null ? "" : response.body().string();
                }
                catch (IOException e)
                {
                    // Closed before the failure path, so the response is released even though the
                    // callback never sees it.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                // The body is already held as a String, so the response can be released before the
                // callback runs.
                response.close();
                mainHandler.post(() -> {
                    if (successful)
                    {
                        // A body that is not JSON reaches success as an empty object.
                        callback.success(new MyJSON(body));
                    }
                    else
                    {
                        // The raw body goes on as text; CallbackerJSON parses it again and reads
                        // its "code".
                        callback.fail(code, body);
                    }
                    callback.complete();
                });
            }
        });
        // Returned at once, before the call has finished.
        return new Task();
    }

    /**
     * One request on its way.
     */
    public static class Task
    {
    }
}
