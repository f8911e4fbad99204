package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

// Maps an item index to the key of that item.
class ArticleListItemKey(private val key: (ArticleSummary) -> Any, private val items: List<ArticleSummary>) : (Int) -> Any {

    override fun invoke(i: Int): Any {
        // An index outside the captured list throws. The key function must return a unique value
        // for each item.
        val article = items[i]
        return key(article)
    }
}
