/*
 * Adapts SupabaseRemoteDataSource's per-article interaction calls to InteractionRepository. Each
 * call is wrapped in runCatching, so a normal return becomes AppResult.Success. A thrown Throwable
 * becomes Failure with its toFriendlyMessage() text and cause.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.toFriendlyMessage
import com.ixlarex.app.data.remote.SupabaseRemoteDataSource
import com.ixlarex.app.domain.model.InteractionState
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SupabaseInteractionRepository @Inject constructor(
    private val remote: SupabaseRemoteDataSource,
) : InteractionRepository {

    override suspend fun state(articleId: String): AppResult<InteractionState> = runCatching {
        remote.interactionState(articleId)
    }.fold({ AppResult.Success(it) }) { AppResult.Failure(it.toFriendlyMessage(), it) }

    /**
     * The liked or bookmarked flag from the caller goes straight to the remote; it is not derived
     * from a state() read.
     */
    override suspend fun toggleLike(articleId: String, liked: Boolean): AppResult<Unit> = runCatching {
        remote.toggleLike(articleId, liked)
    }.fold({ AppResult.Success(Unit) }) { AppResult.Failure(it.toFriendlyMessage(), it) }

    override suspend fun toggleBookmark(articleId: String, bookmarked: Boolean): AppResult<Unit> = runCatching {
        remote.toggleBookmark(articleId, bookmarked)
    }.fold({ AppResult.Success(Unit) }) { AppResult.Failure(it.toFriendlyMessage(), it) }
}
