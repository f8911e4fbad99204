package com.ixlarex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.ui.common.ArticleCard

// Draws the card of the article at the given index.
class HeaderArticleListItemContent(private val items: List<ArticleSummary>, private val onOpenArticle: (String) -> Unit, private val onOpenAuthor: (String) -> Unit) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        val article = items.get(i)
        // Both handlers are remembered with the callback and the article as keys. They are rebuilt
        // only when either one changes, so a reused slot never keeps the previous article's
        // handlers.
        ArticleCard(article, remember(onOpenArticle, article) { HeaderArticleListArticleClick(onOpenArticle, article) }, remember(onOpenAuthor, article) { HeaderArticleListAuthorClick(onOpenAuthor, article) })
    }
}
