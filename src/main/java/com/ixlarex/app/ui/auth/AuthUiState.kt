/*
 * Defaults describe an empty form that is idle, has no error and is not signed in.
 */
package com.ixlarex.app.ui.auth

data class AuthUiState(
    val email: String = "",
    val password: String = "",
    val name: String = "",
    val loading: Boolean = false,
    val error: String? = null,
    val success: Boolean = false,
    val oauthUrl: String? = null,
)
