/*
 * Declares reading an article's comment threads and adding or deleting comments, with every
 * outcome returned in AppResult.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.domain.model.CommentThread

interface CommentRepository {
    suspend fun comments(articleId: String): AppResult<List<CommentThread>>
    suspend fun add(articleId: String, body: String, parentId: String?): AppResult<Unit>
    suspend fun delete(articleId: String, commentId: String): AppResult<Unit>
}
