/*
 * Holds a followed flag and two counts, defaulting to not followed with zero counts.
 */
package com.ixlarex.app.domain.model

data class FollowState(
    val followed: Boolean = false,
    val followerCount: Int = 0,
    val followingCount: Int = 0,
)
