package com.ixvotix.DDAL.libraries.storage.datamanager;

/**
 * A file of the app's storage could not be read.
 */
public class MyException extends Exception
{
    public MyException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
