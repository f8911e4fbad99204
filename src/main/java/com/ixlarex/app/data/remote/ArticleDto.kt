/*
 * Holds one article as decoded from JSON by kotlinx.serialization, with each SerialName mapping a
 * snake_case key onto a Kotlin property.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a key missing from the JSON decodes to that value, for example
 * an absent like_count gives 0. The profiles key is kept as a raw JsonElement, so its shape is not
 * checked when decoding.
 */
@Serializable
data class ArticleDto(
    val id: String = "",
    val title: String = "",
    val excerpt: String = "",
    @SerialName("cover_image_url") val coverImageUrl: String? = null,
    @SerialName("content_markdown") val contentMarkdown: String = "",
    @SerialName("content_format") val contentFormat: String? = "markdown",
    @SerialName("published_at") val publishedAt: String = "",
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("comment_count") val commentCount: Int = 0,
    @SerialName("bookmark_count") val bookmarkCount: Int = 0,
    val score: Int? = null,
    val status: String? = "published",
    @SerialName("is_public") val isPublic: Boolean? = true,
    @SerialName("author_id") val authorId: String = "",
    val profiles: JsonElement? = null,
    @SerialName("article_tags") val articleTags: List<ArticleTagDto> = emptyList()
)
