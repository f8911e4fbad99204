/*
 * Serializable request body linking an article id to a user id under snake_case JSON keys.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InsertBookmarkBody(
    @SerialName("article_id") val articleId: String,
    @SerialName("user_id") val userId: String,
)
