/*
 * Serializable request body pairing an email and password with optional string-keyed extra data.
 */
package com.ixlarex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class EmailPasswordBody(
    val email: String,
    val password: String,
    val data: Map<String, String>? = null,
)
