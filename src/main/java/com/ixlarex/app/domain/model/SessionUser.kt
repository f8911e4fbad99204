/*
 * Pairs a required id with an email and a User profile, either of which may be null.
 */
package com.ixlarex.app.domain.model

data class SessionUser(
    val id: String,
    val email: String?,
    val profile: User?
)
