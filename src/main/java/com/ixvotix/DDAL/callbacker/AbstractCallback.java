package com.ixvotix.DDAL.callbacker;

/**
 * A Callbackable that is also told when its request has ended, whatever the outcome.
 */
public abstract class AbstractCallback implements Callbackable
{
    @Override
    public void success(String body)
    {
    }

    @Override
    public void fail(int code, String message)
    {
    }

    @Override
    public void noResponse()
    {
    }

    public void complete()
    {
    }
}
