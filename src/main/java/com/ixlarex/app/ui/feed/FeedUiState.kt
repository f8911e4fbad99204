/*
 * Immutable snapshot of the feed screen, swapped by copy; page is the last loaded page, counted
 * from 1, and loading and appending keep first-page and next-page loads apart.
 */
package com.ixlarex.app.ui.feed

import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.domain.model.FeedSort
import com.ixlarex.app.domain.model.Tag

data class FeedUiState(
    val sort: FeedSort = FeedSort.Recommended,
    val items: List<ArticleSummary> = emptyList(),
    val tags: List<Tag> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val loading: Boolean = false,
    val appending: Boolean = false,
    val error: String? = null
)
