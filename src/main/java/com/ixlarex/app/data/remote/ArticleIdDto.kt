package com.ixlarex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reads the JSON key "article_id"; internal, so visible within this module.
 */
@Serializable
internal data class ArticleIdDto(
    @SerialName("article_id")
    val articleId: String,
)
