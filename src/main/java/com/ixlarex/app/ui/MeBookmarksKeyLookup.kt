package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class MeBookmarksKeyLookup(
    private val key: (ArticleSummary) -> Any,
    private val items: List<ArticleSummary>,
) : Function1<Int, Any> {

    /**
     * Applies key to items[index], so the index must stay below items.size.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
