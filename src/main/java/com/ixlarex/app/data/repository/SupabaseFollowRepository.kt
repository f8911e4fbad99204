/*
 * Adapts the follow calls of SupabaseRemoteDataSource to FollowRepository. Each method wraps one
 * remote call in runCatching and folds the outcome into AppResult. A normal return becomes
 * Success. Any thrown Throwable becomes Failure, carrying its toFriendlyMessage() text and the
 * throwable itself.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.Paged
import com.ixlarex.app.core.toFriendlyMessage
import com.ixlarex.app.data.remote.SupabaseRemoteDataSource
import com.ixlarex.app.domain.model.FollowState
import com.ixlarex.app.domain.model.User
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope gives every injection point the same instance, which keeps no state beyond the
 * remote reference.
 */
@Singleton
class SupabaseFollowRepository @Inject constructor(
    private val remote: SupabaseRemoteDataSource,
) : FollowRepository {

    override suspend fun state(targetUserId: String): AppResult<FollowState> = runCatching {
        remote.followState(targetUserId)
    }.fold({ AppResult.Success(it) }) { AppResult.Failure(it.toFriendlyMessage(), it) }

    /**
     * Success carries only Unit, so callers learn just that toggleFollow returned without
     * throwing.
     */
    override suspend fun toggle(targetUserId: String, followed: Boolean): AppResult<Unit> = runCatching {
        remote.toggleFollow(targetUserId, followed)
    }.fold({ AppResult.Success(Unit) }) { AppResult.Failure(it.toFriendlyMessage(), it) }

    /**
     * followers and following differ only in the followers flag given to usersByFollow. page and
     * pageSize are passed through with no check here.
     */
    override suspend fun followers(userId: String, page: Int, pageSize: Int): AppResult<Paged<User>> = runCatching {
        remote.usersByFollow(userId, followers = true, page = page, pageSize = pageSize)
    }.fold({ AppResult.Success(it) }) { AppResult.Failure(it.toFriendlyMessage(), it) }

    override suspend fun following(userId: String, page: Int, pageSize: Int): AppResult<Paged<User>> = runCatching {
        remote.usersByFollow(userId, followers = false, page = page, pageSize = pageSize)
    }.fold({ AppResult.Success(it) }) { AppResult.Failure(it.toFriendlyMessage(), it) }
}
