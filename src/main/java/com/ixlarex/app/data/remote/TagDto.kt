/*
 * Serializable tag record; a field missing from input takes its declared default.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TagDto(
    val id: String = "",
    val slug: String = "",
    val name: String = "",
)
