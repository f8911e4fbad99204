/*
 * Function object that calls refresh on the given ArticleViewModel each time it is invoked.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.ui.article.ArticleViewModel

// Reference to ArticleViewModel.refresh.
internal class ArticleScreenRefreshAction(private val receiver: ArticleViewModel) : () -> Unit {

    override fun invoke() {
        receiver.refresh()
    }
}
