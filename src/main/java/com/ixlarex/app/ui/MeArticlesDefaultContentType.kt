/*
 * Returns null as the content type for every article, including a null one.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.ArticleSummary

internal object MeArticlesDefaultContentType : Function1<ArticleSummary?, Nothing?> {

    override fun invoke(item: ArticleSummary?) = null
}
