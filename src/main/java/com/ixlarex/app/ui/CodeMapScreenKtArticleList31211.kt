package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

/**
 * Click handler that opens the captured article by its id. The Lambda56 item content uses it.
 */
internal class CodeMapScreenKtArticleList31211(private val `$onArticle`: (String) -> Unit, private val `$article`: ArticleSummary) : () -> Unit {

    override fun invoke() {
        `$onArticle`(`$article`.id)
    }
}
