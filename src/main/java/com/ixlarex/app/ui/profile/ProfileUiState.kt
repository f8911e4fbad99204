/*
 * Profile screen state; the defaults describe a signed-out view that is still loading, with no
 * user, articles or error yet.
 */
package com.ixlarex.app.ui.profile

import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.domain.model.FollowState
import com.ixlarex.app.domain.model.User

data class ProfileUiState(
    val user: User? = null,
    val articles: List<ArticleSummary> = emptyList(),
    val follow: FollowState = FollowState(),
    val loggedIn: Boolean = false,
    val loading: Boolean = true,
    val submitting: Boolean = false,
    val error: String? = null,
)
