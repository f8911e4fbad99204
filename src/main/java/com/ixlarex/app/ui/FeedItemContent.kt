/*
 * Shows the article at the given index as a card. Its click handlers are remembered per callback
 * and article, so they are rebuilt only when either changes.
 */
package com.ixlarex.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.ui.common.ArticleCard

@Composable
internal fun FeedItemContent(
    items: List<ArticleSummary>,
    index: Int,
    onArticle: (String) -> Unit,
    onAuthor: (String) -> Unit,
) {
    // The index must be within the bounds of items.
    val article = items[index]
    ArticleCard(
        article = article,
        onClick = remember(onArticle, article) { FeedScreenArticleClick(onArticle, article) },
        onAuthorClick = remember(onAuthor, article) { FeedScreenAuthorClick(onAuthor, article) },
    )
}
