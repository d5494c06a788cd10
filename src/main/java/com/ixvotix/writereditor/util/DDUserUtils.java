package com.ixvotix.writereditor.util;

import android.content.Context;

import com.ixvotix.DDAL.model.DDUser;

public class DDUserUtils
{
    /**
     * The signed-in user's id, or 0 when nobody is signed in.
     */
    public int getUserId(Context context)
    {
        DDUser user = DDUser.getInstance();
        return user.isLogin() ? user.getUserId() : 0;
    }
}
