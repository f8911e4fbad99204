/*
 * Declares per-article interactions: reading an InteractionState for an article and setting like
 * and bookmark separately, with outcomes in AppResult.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.domain.model.InteractionState

interface InteractionRepository {
    suspend fun state(articleId: String): AppResult<InteractionState>
    suspend fun toggleLike(articleId: String, liked: Boolean): AppResult<Unit>
    suspend fun toggleBookmark(articleId: String, bookmarked: Boolean): AppResult<Unit>
}
