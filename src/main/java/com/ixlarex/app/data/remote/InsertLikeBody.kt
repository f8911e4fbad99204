/*
 * Pairs an article ID with a user ID, serialized by kotlinx under the keys article_id and user_id.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InsertLikeBody(
    @SerialName("article_id") val articleId: String,
    @SerialName("user_id") val userId: String,
)
