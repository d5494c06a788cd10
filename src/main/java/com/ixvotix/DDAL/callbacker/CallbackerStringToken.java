package com.ixvotix.DDAL.callbacker;

/**
 * Receives a signed URL together with the token it was signed with.
 */
public abstract class CallbackerStringToken
{
    public abstract void success(String url, String token);
}
