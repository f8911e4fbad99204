/*
 * Maps a list index to the content type of the article at that index in items, which may be null.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal class MeArticlesTypeLookup(
    private val contentType: (ArticleSummary) -> Any?,
    private val items: List<ArticleSummary>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
