/*
 * Gathers an article, its comment threads, interaction state and user flags into one immutable
 * value.
 */
package com.ixlarex.app.ui.article

import com.ixlarex.app.domain.model.Article
import com.ixlarex.app.domain.model.CommentThread
import com.ixlarex.app.domain.model.InteractionState

/**
 * A default instance starts with loading true, no article, no comments and no error.
 */
data class ArticleUiState(val article: Article? = null, val comments: List<CommentThread> = emptyList(), val interaction: InteractionState = InteractionState(), val loggedIn: Boolean = false, val loading: Boolean = true, val submitting: Boolean = false, val error: String? = null, val currentUserId: String? = null)
