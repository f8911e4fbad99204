package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

// Maps an item index to the content type of that item.
class CodeMapScreenKtArticleListLambda49Lambda48InlinedItemsDefault3(private val `p$contentType`: (ArticleSummary) -> Any?, private val `$items`: List<ArticleSummary>) : (Int) -> Any? {

    override fun invoke(i: Int): Any? {
        // The content type is derived from the article. An index outside the captured list throws.
        return `p$contentType`(`$items`.get(i))
    }
}
