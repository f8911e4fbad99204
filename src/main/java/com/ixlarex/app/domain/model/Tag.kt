/*
 * Holds a tag's id, slug and name as three required, non-null strings.
 */
package com.ixlarex.app.domain.model

data class Tag(
    val id: String,
    val slug: String,
    val name: String
)
