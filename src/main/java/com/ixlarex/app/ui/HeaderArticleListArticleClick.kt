package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

/**
 * Click handler that opens the captured article by its id. The header list's item content uses it.
 */
internal class HeaderArticleListArticleClick(private val onArticle: (String) -> Unit, private val article: ArticleSummary) : () -> Unit {

    override fun invoke() {
        onArticle(article.id)
    }
}
