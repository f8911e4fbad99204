/*
 * Holds a new comment's fields for kotlinx serialization, with three properties mapped to
 * snake_case keys; body keeps its own name and parentId is nullable.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InsertCommentBody(
    @SerialName("article_id") val articleId: String,
    @SerialName("author_id") val authorId: String,
    val body: String,
    @SerialName("parent_id") val parentId: String?,
)
