package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class MeArticlesTypeLookup2(
    private val contentType: (ArticleSummary) -> Any?,
    private val items: List<ArticleSummary>,
) : Function1<Int, Any?> {

    /**
     * Applies contentType to items[p1]; the index must stay below items.size.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
