/*
 * Holds a "tags" value of any JSON shape; absent means null.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ArticleTagDto(
    val tags: JsonElement? = null,
)
