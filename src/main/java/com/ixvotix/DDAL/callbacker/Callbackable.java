package com.ixvotix.DDAL.callbacker;

/**
 * The result sink of a BaseAPI request: the body on success, the code and body on failure, or no
 * response at all.
 */
public interface Callbackable
{
    void success(String body);

    void fail(int code, String message);

    void noResponse();
}
