/*
 * Same exists call as bookmarks, but against the article_likes table.
 */
package com.ixlarex.app.data.remote

suspend fun SupabaseRemoteDataSource.isLiked(articleId: String, userId: String): Boolean =
    exists("article_likes", "article_id", articleId, "user_id", userId)
