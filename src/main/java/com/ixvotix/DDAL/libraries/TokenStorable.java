package com.ixvotix.DDAL.libraries;

/**
 * Holds the access tokens of a login backend.
 */
public interface TokenStorable
{
    String getAccessToken();

    String getMemberAccessToken();

    void setMemberAccessToken(String token);

    String getRefreshToken();

    void setStoreToken(String token);

    String getStoreToken();
}
