/*
 * Click handler that passes the captured article's id to onArticle when invoked.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class FeedScreenArticleClick(
    private val onArticle: (String) -> Unit,
    private val article: ArticleSummary,
) : () -> Unit {

    override fun invoke() {
        onArticle(article.id)
    }
}
