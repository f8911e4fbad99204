/*
 * Maps a list index to the key that the key function gives the article at that index in items.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class MeArticlesKeyLookup(
    private val key: (ArticleSummary) -> Any,
    private val items: List<ArticleSummary>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(items[index])
}
