/*
 * Click handler that passes the captured article's author id to onAuthor.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class FeedScreenAuthorClick(
    private val onAuthor: (String) -> Unit,
    private val article: ArticleSummary,
) : () -> Unit {

    override fun invoke() {
        onAuthor(article.author.id)
    }
}
