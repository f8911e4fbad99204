/*
 * Keeps the signed-in user's id, email and tokens in one private preferences file. save writes all
 * four in one synchronous commit and clear wipes the whole file, so isLoggedIn turns false right
 * after clear.
 */
package com.ixlarex.app.data.session

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in session, kept in SharedPreferences so it survives restarts.
 */
@Singleton
class SessionStore @Inject constructor(@ApplicationContext context: Context) {
    private val prefs = context.getSharedPreferences("codemap_session", Context.MODE_PRIVATE)

    fun userId(): String? = prefs.getString(KEY_USER_ID, null)
    fun email(): String? = prefs.getString(KEY_EMAIL, null)
    fun accessToken(): String? = prefs.getString(KEY_ACCESS_TOKEN, null)

    /**
     * A session counts only when both the user id and the access token are stored. The email and
     * refresh token are not checked.
     */
    val isLoggedIn: Boolean get() = userId() != null && accessToken() != null

    /**
     * commit blocks until the values are written, so a read right after save sees them. A null
     * refreshToken removes that key rather than storing a value.
     */
    fun save(accessToken: String, refreshToken: String?, userId: String, email: String) {
        prefs.edit()
            .putString(KEY_ACCESS_TOKEN, accessToken)
            .putString(KEY_REFRESH_TOKEN, refreshToken)
            .putString(KEY_USER_ID, userId)
            .putString(KEY_EMAIL, email)
            .commit()
    }

    fun clear() {
        prefs.edit().clear().commit()
    }

    private companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_EMAIL = "email"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
    }
}
