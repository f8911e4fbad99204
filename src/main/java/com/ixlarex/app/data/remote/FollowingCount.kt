/*
 * Same count over follows, but matched on follower_id instead of following_id.
 */
package com.ixlarex.app.data.remote

suspend fun SupabaseRemoteDataSource.followingCount(targetUserId: String): Int =
    count("follows", "follower_id", targetUserId)
