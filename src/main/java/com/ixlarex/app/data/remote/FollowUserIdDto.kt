/*
 * Serializable pair of follower and following ids under snake_case keys; the null defaults let
 * decoding succeed when either key is absent.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FollowUserIdDto(
    @SerialName("follower_id") val followerId: String? = null,
    @SerialName("following_id") val followingId: String? = null,
)
