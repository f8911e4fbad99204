/*
 * Holds one screen's state: session, articles, bookmarks, follow data, loading flag and error,
 * plus two counts derived from the lists.
 */
package com.ixlarex.app.ui.me

import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.domain.model.FollowState
import com.ixlarex.app.domain.model.SessionUser

data class MeUiState(
    val session: SessionUser? = null,
    val articles: List<ArticleSummary> = emptyList(),
    val bookmarks: List<ArticleSummary> = emptyList(),
    val follow: FollowState = FollowState(),
    val loading: Boolean = true,
    val error: String? = null,
) {
    /**
     * Summed again on each read, for example likeCount 3 and 5 give 8, and no articles give 0.
     */
    val totalLikes: Int
        get() = articles.sumOf { it.likeCount }

    val bookmarkCount: Int
        get() = bookmarks.size
}
