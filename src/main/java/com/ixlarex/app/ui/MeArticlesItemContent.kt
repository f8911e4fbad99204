package com.ixlarex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.ui.common.ArticleCard

internal class MeArticlesItemContent(
    private val items: List<ArticleSummary>,
    private val onArticle: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // index points into items, so the item count the list reports must not exceed items.size.
        val article = items[index]
        ArticleCard(
            article = article,
            onClick = MeScreenArticleClick(onArticle, article),
            // the card's secondary action does nothing on this screen
            MeScreenNoOp,
        )
    }
}
