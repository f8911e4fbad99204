package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

/**
 * Opens the captured article's author by the author's id. The header list's item content uses it.
 */
internal class HeaderArticleListAuthorClick(private val onAuthor: (String) -> Unit, private val article: ArticleSummary) : () -> Unit {

    override fun invoke() {
        onAuthor(article.author.id)
    }
}
