package com.ixlarex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixlarex.app.domain.model.ArticleSummary

/**
 * Article cards in a LazyColumn; [header] items, when given, come before the cards.
 */
@Composable
fun ArticleList(
    articles: List<ArticleSummary>,
    onArticle: (String) -> Unit,
    onLike: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    onAuthor: (String) -> Unit = {},
    header: (LazyListScope.() -> Unit)? = null,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        header?.invoke(this)
        // The item content classes are called through their own type: they have no generic
        // invoke bridge, so LazyColumn must not receive them as plain function values.
        val itemContent = ArticleListItemContent(articles, onArticle, onAuthor)
        items(
            count = articles.size,
            key = ArticleListItemKey({ it.id }, articles),
            contentType = ArticleListItemContentType(ArticleListDefaultContentType, articles),
            itemContent = { index -> itemContent.invoke(this, index) },
        )
    }
}
