package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

private class MeScreenArticleClick2(
    private val onArticle: (String) -> Unit,
    private val article: ArticleSummary,
) : Function0<Unit> {

    /**
     * Forwards the captured article's id; the summary itself stays here.
     */
    override fun invoke() = onArticle(article.id)
}
