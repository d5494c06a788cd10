/*
 * Persists OAuth-style access tokens in a private shared-preferences file named "auth.token",
 * keeping separate client-credential and member entries by suffixing every key with the token
 * type. Callers write with save, read back with load or preferLoadMember, and wipe fields with the
 * clear methods. All of these go through getEditor and getPreference, and writes are committed
 * with apply. When no member token is stored, load rebuilds one from the tokens held by DDUser and
 * saves it, so later loads read it from preferences.
 */
package com.ixvotix.DDAL.libraries

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.DDAL.pojos.AccessToken

class TokenManager {
    /**
     * Chooses which key set a token is read from or written to; the two types never share stored
     * values.
     */
    enum class Type {
        CLIENT_CREDENTIAL,
        MEMBER
    }

    companion object {
        /**
         * Writes all five token fields under the type's keys; if no editor can be obtained the
         * call returns without writing or throwing.
         */
        fun save(accessToken: AccessToken, type: Type) {
            val editor = getEditor()
            if (editor == null) {
                return
            } else if (type == Type.MEMBER && (accessToken.refreshToken == null || accessToken.refreshToken.count() == 0)) {
                throw Exception("cant set member token without refresher")
            }
            editor.putString(suffix("access_token", type), accessToken.accessToken)
            editor.putString(suffix("refresh_token", type), accessToken.refreshToken)
            editor.putInt(suffix("expire_time", type), accessToken.expiresIn)
            editor.putString(suffix("scope", type), accessToken.scope)
            editor.putString(suffix("token_type", type), accessToken.tokenType)

            editor.apply()
        }

        /**
         * Reads the stored token for the type; on a miss for MEMBER it falls back to the DDUser
         * tokens, while a CLIENT_CREDENTIAL miss simply returns null.
         */
        fun load(type: Type): AccessToken? {
            Log.i("aaa","DDUser.getInstance().storeToken present "+!DDUser.getInstance().storeToken.isNullOrEmpty())
            Log.i("aaa","DDUser.getInstance().refreshToken present "+!DDUser.getInstance().refreshToken.isNullOrEmpty())
            var storedToken = loadStored(getEditor(), type)
            if (storedToken == null && type == Type.MEMBER) {
                // load from store
                val storeToken = DDUser.getInstance().storeToken;
                val refreshToken = DDUser.getInstance().refreshToken;
                // Both DDUser values must be non-empty, otherwise null is returned and nothing is
                // saved.
                if (storeToken.count() > 0 && refreshToken.count() > 0) {
                    storedToken = AccessToken(storeToken, 86000, "bearer", "", refreshToken)
                    // Saving here means the next load finds the token in preferences and skips
                    // this fallback; the refresh token is non-empty, so save's member check
                    // passes.
                    save(storedToken!!, type)
                }

            }
            return storedToken
        }

        /**
         * The editor argument only serves as a presence check; values are read through a fresh
         * SharedPreferences instance.
         */
        private fun loadStored(editor: SharedPreferences.Editor?, type: Type): AccessToken? {
            if (editor == null) {
                return null
            }

            val preference = getPreference()
            var accessToken = preference.getString(suffix("access_token", type), "")
            // An empty access token counts as absent, which is how tokens wiped by clear or
            // clearAccessToken read back as null.
            if (accessToken == null || accessToken.count() == 0) {
                return null
            }

            accessToken = preference.getString(suffix("access_token", type), "")!!
            val expiresIn = preference.getInt(suffix("expire_time", type), 0)
            val tokenType = preference.getString(suffix("token_type", type), "")!!
            val scope = preference.getString(suffix("scope", type), null)
            val refreshToken = preference.getString(suffix("refresh_token", type), null)

            return AccessToken(accessToken, expiresIn, tokenType, scope, refreshToken)
        }

        /**
         * Blanks every field of the type rather than removing keys; loadStored then treats the
         * token as missing because its access token is empty.
         */
        fun clear(type: Type) {
            var editor = getEditor() ?: return;
            editor?.putString(suffix("access_token", type), "");
            editor?.putString(suffix("refresh_token", type), "");
            editor?.putInt(suffix("expire_time", type), 0);
            editor?.putString(suffix("scope", type), "");
            editor?.putString(suffix("token_type", type), "");

            editor?.apply();
        }

        fun clearAccessToken(type: Type) {
            var editor = getEditor() ?: return;
            editor?.putString(suffix("access_token", type), "");

            editor?.apply();
        }

        /**
         * Blanks only the refresh token, so loadStored still returns the token, now with an empty
         * refreshToken.
         */
        fun clearRefreshToken(type: Type) {
            var editor = getEditor() ?: return;
            editor?.putString(suffix("refresh_token", type), "");
            editor?.apply();
        }

        /**
         * Returns the member token when load finds or rebuilds one, otherwise the
         * client-credential token, which may also be null.
         */
        fun preferLoadMember(): AccessToken? {
            // prefer in this order
            // 1. member
            var token = load(Type.MEMBER)
            Log.i("aaa","token member -----> "+(token != null))
            if (token != null) {
                return token
            }
            return load(Type.CLIENT_CREDENTIAL)// prefer
        }

        // ----------------- private -------------------
        private fun getPreference(): SharedPreferences {
            return Contextor.getInstance().getContext().getSharedPreferences("auth.token", Context.MODE_PRIVATE)
        }

        private fun getEditor(): SharedPreferences.Editor? {
            return getPreference()?.edit()
        }

        /**
         * Builds the per-type key, e.g. ("access_token", MEMBER) gives "access_token_member" and
         * ("scope", CLIENT_CREDENTIAL) gives "scope_client".
         */
        private fun suffix(name: String, type: Type): String {
            return when (type) {
                TokenManager.Type.CLIENT_CREDENTIAL -> {
                    "${name}_client"
                }
                TokenManager.Type.MEMBER -> {
                    "${name}_member"
                }
            }
        }
    }
}
