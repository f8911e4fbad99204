/*
 * Implements ArticleRepository by passing each call's arguments straight to
 * SupabaseRemoteDataSource and wrapping the returned value in AppResult.Success. Any Throwable the
 * remote call raises is caught and turned into AppResult.Failure, which carries the
 * toFriendlyMessage() text plus the original exception. Callers therefore branch on the result
 * instead of handling exceptions. No state is kept beyond the injected remote, and no method
 * depends on another.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.Paged
import com.ixlarex.app.core.toFriendlyMessage
import com.ixlarex.app.data.remote.SupabaseRemoteDataSource
import com.ixlarex.app.domain.model.Article
import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.domain.model.FeedSort
import com.ixlarex.app.domain.model.Tag
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SupabaseArticleRepository @Inject constructor(
    private val remote: SupabaseRemoteDataSource
) : ArticleRepository {

    override suspend fun feed(sort: FeedSort, page: Int, pageSize: Int): AppResult<Paged<ArticleSummary>> =
        try {
            AppResult.Success(remote.feed(sort, page, pageSize))
        } catch (e: Throwable) {
            // Keeping the exception next to the readable message leaves the underlying cause
            // available to whoever receives the Failure.
            AppResult.Failure(e.toFriendlyMessage(), e)
        }

    override suspend fun article(id: String): AppResult<Article?> =
        try {
            AppResult.Success(remote.article(id))
        } catch (e: Throwable) {
            AppResult.Failure(e.toFriendlyMessage(), e)
        }

    override suspend fun tags(): AppResult<List<Tag>> =
        try {
            AppResult.Success(remote.tags())
        } catch (e: Throwable) {
            AppResult.Failure(e.toFriendlyMessage(), e)
        }

    override suspend fun articlesByTagSlug(slug: String, page: Int, pageSize: Int): AppResult<Paged<ArticleSummary>> =
        try {
            AppResult.Success(remote.articlesByTagSlug(slug, page, pageSize))
        } catch (e: Throwable) {
            AppResult.Failure(e.toFriendlyMessage(), e)
        }

    override suspend fun search(keyword: String): AppResult<List<ArticleSummary>> =
        try {
            // The interface's search maps to searchArticles, and its result is a plain list with
            // no paging.
            AppResult.Success(remote.searchArticles(keyword))
        } catch (e: Throwable) {
            AppResult.Failure(e.toFriendlyMessage(), e)
        }

    override suspend fun publishedByAuthor(userId: String, page: Int, pageSize: Int): AppResult<Paged<ArticleSummary>> =
        try {
            AppResult.Success(remote.publishedArticlesByAuthor(userId, page, pageSize))
        } catch (e: Throwable) {
            AppResult.Failure(e.toFriendlyMessage(), e)
        }

    override suspend fun bookmarked(page: Int, pageSize: Int): AppResult<Paged<ArticleSummary>> =
        try {
            AppResult.Success(remote.bookmarkedArticles(page, pageSize))
        } catch (e: Throwable) {
            AppResult.Failure(e.toFriendlyMessage(), e)
        }
}
