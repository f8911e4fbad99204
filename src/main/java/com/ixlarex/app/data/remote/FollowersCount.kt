/*
 * Asks count for follows rows, matching following_id against targetUserId.
 */
package com.ixlarex.app.data.remote

suspend fun SupabaseRemoteDataSource.followersCount(targetUserId: String): Int =
    count("follows", "following_id", targetUserId)
