/*
 * Click callback that forwards the bound article's author id to the author handler.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class ArticleListAuthorClick(private val onAuthor: (String) -> Unit, private val article: ArticleSummary) : () -> Unit {

    override fun invoke() {
        onAuthor(article.author.id)
    }
}
