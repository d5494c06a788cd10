package com.ixvotix.DDAL.callbacker;

import com.ixvotix.DDAL.libraries.MyJSON;

/**
 * The JSON form of a request callback. Subclasses override the forms they need; a failure reaches
 * whichever of fail(MyJSON) and fail(int, String) is overridden, and what is not handled goes on to
 * the parent given at construction.
 */
public class CallbackerJSON extends AbstractCallback
{
    private final Callbackable parent;
    private boolean failing;
    private boolean unhandled;

    public CallbackerJSON()
    {
        this(null);
    }

    public CallbackerJSON(Callbackable parent)
    {
        this.parent = parent;
    }

    public void success(MyJSON o)
    {
        if (parent != null)
        {
            parent.success(o.toString());
        }
    }

    @Override
    public void success(String body)
    {
        success(new MyJSON(body));
    }

    public void fail(MyJSON o)
    {
        if (failing)
        {
            unhandled = true;
            return;
        }
        failing = true;
        try
        {
            Integer code = o.get("code", Integer.class);
            fail(code == null ? 0 : code, o.toString());
        }
        finally
        {
            failing = false;
        }
    }

    @Override
    public void fail(int code, String message)
    {
        if (failing)
        {
            if (parent != null)
            {
                parent.fail(code, message);
            }
            return;
        }
        failing = true;
        unhandled = false;
        try
        {
            fail(new MyJSON(message));
        }
        finally
        {
            failing = false;
        }
        if (unhandled && parent != null)
        {
            parent.fail(code, message);
        }
    }

    public void noConnection()
    {
        if (parent != null)
        {
            parent.noResponse();
        }
    }

    @Override
    public void noResponse()
    {
        noConnection();
    }

    /**
     * Runs success with an empty object, as a request that has nothing to report yet.
     */
    public CallbackerJSON run()
    {
        success(new MyJSON());
        return this;
    }
}
