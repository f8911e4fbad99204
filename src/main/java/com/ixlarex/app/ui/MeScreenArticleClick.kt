/*
 * Click callback that, when invoked, passes the captured article's id to onArticle.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class MeScreenArticleClick(
    private val onArticle: (String) -> Unit,
    private val article: ArticleSummary,
) : Function0<Unit> {

    override fun invoke() = onArticle(article.id)
}
