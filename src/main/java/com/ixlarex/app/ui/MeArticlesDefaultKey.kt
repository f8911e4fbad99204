/*
 * Returns null as the key for every article, including a null one.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

private object MeArticlesDefaultKey : Function1<ArticleSummary?, Nothing?> {

    override fun invoke(item: ArticleSummary?) = null
}
