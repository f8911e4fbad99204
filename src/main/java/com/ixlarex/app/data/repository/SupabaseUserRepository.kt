package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.toFriendlyMessage
import com.ixlarex.app.data.remote.SupabaseRemoteDataSource
import com.ixlarex.app.domain.model.User
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SupabaseUserRepository @Inject constructor(
    private val remote: SupabaseRemoteDataSource,
) : UserRepository {

    /**
     * Any Throwable from the remote lookup becomes Failure with a friendly message. Success holds null
     * when no profile has this id.
     */
    override suspend fun profile(userId: String): AppResult<User?> = runCatching {
        remote.userProfile(userId)
    }.fold({ AppResult.Success(it) }) { AppResult.Failure(it.toFriendlyMessage(), it) }
}
