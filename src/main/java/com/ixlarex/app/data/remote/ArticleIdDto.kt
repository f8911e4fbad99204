package com.ixlarex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reads the JSON key "article_id"; private, so visible only within this file.
 */
@Serializable
private data class ArticleIdDto(
    @SerialName("article_id")
    val articleId: String,
)
