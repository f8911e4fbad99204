/*
 * Turns remote calls for article comments into AppResult values: listing threads, adding a comment
 * or reply, and deleting one. Any Throwable becomes Failure with a friendly message plus its
 * cause, so callers branch on the result instead of catching.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.toFriendlyMessage
import com.ixlarex.app.data.remote.SupabaseRemoteDataSource
import com.ixlarex.app.domain.model.CommentThread
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SupabaseCommentRepository @Inject constructor(
    private val remote: SupabaseRemoteDataSource,
) : CommentRepository {
    override suspend fun comments(articleId: String): AppResult<List<CommentThread>> = try {
        AppResult.Success(remote.comments(articleId))
    } catch (e: Throwable) {
        AppResult.Failure(e.toFriendlyMessage(), e)
    }

    /**
     * parentId is passed to the remote call unchanged, null included; Success returns no data
     * about the new comment.
     */
    override suspend fun add(articleId: String, body: String, parentId: String?): AppResult<Unit> = try {
        remote.addComment(articleId, body, parentId)
        AppResult.Success(Unit)
    } catch (e: Throwable) {
        AppResult.Failure(e.toFriendlyMessage(), e)
    }

    override suspend fun delete(articleId: String, commentId: String): AppResult<Unit> = try {
        remote.deleteComment(articleId, commentId)
        AppResult.Success(Unit)
    } catch (e: Throwable) {
        AppResult.Failure(e.toFriendlyMessage(), e)
    }
}
