/*
 * Pairs follower and following IDs for kotlinx serialization under the snake_case keys follower_id
 * and following_id.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InsertFollowBody(
    @SerialName("follower_id") val followerId: String,
    @SerialName("following_id") val followingId: String,
)
