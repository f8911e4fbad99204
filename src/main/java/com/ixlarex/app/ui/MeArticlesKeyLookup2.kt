package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class MeArticlesKeyLookup2(
    private val key: (ArticleSummary) -> Any,
    private val items: List<ArticleSummary>,
) : Function1<Int, Any> {

    /**
     * Applies key to items[p1], so the index must stay below items.size.
     */
    override fun invoke(p1: Int): Any = key(items[p1])
}
