/*
 * Declares the article reads the app needs: the feed, single articles, tags, search, and per-tag,
 * per-author and bookmarked lists. Each is a suspend call whose outcome comes back wrapped in
 * AppResult.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.Paged
import com.ixlarex.app.domain.model.Article
import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.domain.model.FeedSort
import com.ixlarex.app.domain.model.Tag

interface ArticleRepository {
    suspend fun feed(sort: FeedSort, page: Int, pageSize: Int): AppResult<Paged<ArticleSummary>>
    /**
     * The nullable type lets a missing article come back as a successful null rather than a
     * Failure.
     */
    suspend fun article(id: String): AppResult<Article?>
    suspend fun tags(): AppResult<List<Tag>>
    suspend fun articlesByTagSlug(slug: String, page: Int, pageSize: Int): AppResult<Paged<ArticleSummary>>
    suspend fun search(keyword: String): AppResult<List<ArticleSummary>>
    suspend fun publishedByAuthor(userId: String, page: Int, pageSize: Int): AppResult<Paged<ArticleSummary>>
    suspend fun bookmarked(page: Int, pageSize: Int): AppResult<Paged<ArticleSummary>>
}
