/*
 * Holds one comment row from the remote data, mapping snake_case keys to properties; every field
 * has a default so missing keys still decode, and profiles stays raw JSON for DtoMappers.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class CommentDto(
    val id: String = "",
    @SerialName("article_id") val articleId: String = "",
    @SerialName("author_id") val authorId: String = "",
    @SerialName("parent_id") val parentId: String? = null,
    val body: String = "",
    @SerialName("created_at") val createdAt: String = "",
    val profiles: JsonElement? = null,
)
