/*
 * Immutable screen snapshot of tags, articles, an error message and a loading flag that starts
 * true.
 */
package com.ixlarex.app.ui.tags

import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.domain.model.Tag

data class TagsUiState(
    val tags: List<Tag> = emptyList(),
    val articles: List<ArticleSummary> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
)
