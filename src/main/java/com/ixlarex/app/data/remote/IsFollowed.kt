/*
 * Looks up a follower_id and following_id pair in follows through exists.
 */
package com.ixlarex.app.data.remote

suspend fun SupabaseRemoteDataSource.isFollowed(viewerId: String?, targetUserId: String): Boolean {
    // A null viewer returns false without any remote lookup.
    if (viewerId == null) return false
    return exists(
        "follows",
        "follower_id",
        viewerId,
        "following_id",
        targetUserId,
    )
}
