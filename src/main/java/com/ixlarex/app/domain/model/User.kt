/*
 * Holds a user's required id, username and displayName, with avatarUrl and bio defaulting to null.
 */
package com.ixlarex.app.domain.model

data class User(
    val id: String,
    val username: String,
    val displayName: String,
    val avatarUrl: String? = null,
    val bio: String? = null
)
