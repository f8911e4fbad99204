/*
 * Checks article_bookmarks through exists, pairing article_id and user_id with their values.
 */
package com.ixlarex.app.data.remote

suspend fun SupabaseRemoteDataSource.isBookmarked(articleId: String, userId: String): Boolean =
    exists("article_bookmarks", "article_id", articleId, "user_id", userId)
