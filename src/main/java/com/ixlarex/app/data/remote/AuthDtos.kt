/*
 * Serializable shapes for auth and profile JSON, with defaults so that absent fields decode to
 * empty strings or null instead of failing. AuthApiErrorDto gathers the several error field names
 * a response may use into one message for the user.
 */
package com.ixlarex.app.data.remote

import com.ixlarex.app.core.AppStrings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileDto(
    val id: String = "",
    val username: String = "",
    @SerialName("display_name") val displayName: String = "",
    @SerialName("avatar_url") val avatarUrl: String? = null,
    val bio: String? = null,
)

@Serializable
data class AuthUserDto(
    val id: String,
    val email: String? = null,
)

@Serializable
data class AuthResponseDto(
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("refresh_token") val refreshToken: String? = null,
    val user: AuthUserDto? = null,
)

@Serializable
data class PkceBody(
    @SerialName("auth_code") val code: String,
    @SerialName("code_verifier") val codeVerifier: String,
)

@Serializable
data class AuthApiErrorDto(
    val code: String? = null,
    @SerialName("error_code") val errorCode: String? = null,
    val msg: String? = null,
    val message: String? = null,
    val error: String? = null,
    @SerialName("error_description") val errorDescription: String? = null,
) {
    /**
     * Returns the localized string for known credential or confirmation errors, otherwise the raw
     * text. It returns null when no field holds non-blank text.
     */
    fun toUserMessage(): String? {
        val text = msg ?: message ?: errorDescription ?: error
        // The codes and the text are joined and lowercased, so a match in any field counts. For
        // example, errorCode "invalid_grant" with msg "Bad" gives kind "invalid_grant bad", which
        // selects the invalid-credentials string.
        val kind = listOfNotNull(errorCode, code, error, text).joinToString(" ").lowercase()
        return when {
            "invalid_credentials" in kind || "invalid_grant" in kind || "invalid login credentials" in kind ->
                AppStrings.authInvalidCredentials()
            "email_not_confirmed" in kind || "email not confirmed" in kind -> AppStrings.authEmailNotConfirmed()
            else -> text?.takeIf { it.isNotBlank() }
        }
    }
}
