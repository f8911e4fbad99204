/*
 * Declares the session operations: reading the current user, email login and registration, OAuth
 * sign-in from a code and code verifier, and logout, all returning AppResult.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.domain.model.SessionUser

interface AuthRepository {
    suspend fun currentUser(): AppResult<SessionUser?>
    suspend fun login(email: String, password: String): AppResult<SessionUser>
    suspend fun register(email: String, password: String, name: String? = null): AppResult<SessionUser>
    suspend fun logout(): AppResult<Unit>
    suspend fun loginWithOAuth(code: String, codeVerifier: String): AppResult<SessionUser>
}
