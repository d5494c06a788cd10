package com.ixvotix.DDAL.callbacker;

/**
 * Receives a request's raw body as text, on success and on failure alike.
 */
public abstract class CallbackerString extends AbstractCallback
{
}
