package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

// Maps an item index to the content type of that item.
class HeaderArticleListItemContentType(private val contentType: (ArticleSummary) -> Any?, private val items: List<ArticleSummary>) : (Int) -> Any? {

    override fun invoke(i: Int): Any? {
        // The content type is derived from the article. An index outside the captured list throws.
        return contentType(items.get(i))
    }
}
