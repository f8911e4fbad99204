package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class MeBookmarksTypeLookup(
    private val contentType: (ArticleSummary) -> Any?,
    private val items: List<ArticleSummary>,
) : Function1<Int, Any?> {

    /**
     * Applies contentType to items[index]; the index must stay below items.size.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
