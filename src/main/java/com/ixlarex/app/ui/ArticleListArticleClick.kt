/*
 * Click callback that forwards the bound article's id to the given article handler.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class ArticleListArticleClick(private val onArticle: (String) -> Unit, private val article: ArticleSummary) : () -> Unit {

    override fun invoke() {
        onArticle(article.id)
    }
}
