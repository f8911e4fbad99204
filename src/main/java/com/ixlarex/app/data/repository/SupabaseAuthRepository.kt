/*
 * Wraps each account and session call on the remote data source in an AppResult, so callers get
 * Success with the returned value or Failure with a friendly message and the original exception,
 * instead of a thrown error. The methods are independent of each other, and the class keeps no
 * state besides the injected source.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.toFriendlyMessage
import com.ixlarex.app.data.remote.SupabaseRemoteDataSource
import com.ixlarex.app.domain.model.SessionUser
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SupabaseAuthRepository @Inject constructor(
    private val remote: SupabaseRemoteDataSource,
) : AuthRepository {
    /**
     * A null user still counts as Success; only a thrown error turns into Failure.
     */
    override suspend fun currentUser(): AppResult<SessionUser?> = try {
        AppResult.Success(remote.currentUser())
    } catch (e: Throwable) {
        AppResult.Failure(e.toFriendlyMessage(), e)
    }

    override suspend fun login(email: String, password: String): AppResult<SessionUser> = try {
        AppResult.Success(remote.login(email, password))
    } catch (e: Throwable) {
        AppResult.Failure(e.toFriendlyMessage(), e)
    }

    override suspend fun register(email: String, password: String, name: String?): AppResult<SessionUser> = try {
        AppResult.Success(remote.register(email, password, name))
    } catch (e: Throwable) {
        AppResult.Failure(e.toFriendlyMessage(), e)
    }

    override suspend fun loginWithOAuth(code: String, codeVerifier: String): AppResult<SessionUser> = try {
        AppResult.Success(remote.loginWithOAuth(code, codeVerifier))
    } catch (e: Throwable) {
        AppResult.Failure(e.toFriendlyMessage(), e)
    }

    /**
     * Success here carries only Unit, because the remote logout returns nothing to pass on.
     */
    override suspend fun logout(): AppResult<Unit> = try {
        remote.logout()
        AppResult.Success(Unit)
    } catch (e: Throwable) {
        AppResult.Failure(e.toFriendlyMessage(), e)
    }
}
