/*
 * Builds the pieces of an OAuth PKCE sign-in: a random code verifier, its S256 challenge, and the
 * authorize URL that carries the challenge and provider.
 */
package com.ixlarex.app.core

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

object PkceUtil {
    fun generateCodeVerifier(): String {
        // 64 random bytes encode to an 86-character unpadded base64url string, which lies within
        // PKCE's 43–128 character range.
        val bytes = ByteArray(64)
        SecureRandom().nextBytes(bytes)
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    fun generateCodeChallenge(verifier: String): String {
        // The challenge is the unpadded base64url form of the SHA-256 digest of the verifier's
        // ASCII bytes, as the S256 method requires.
        val bytes = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    fun buildAuthorizeUrl(baseUrl: String, provider: String, redirectUri: String, codeChallenge: String): String =
        "$baseUrl/auth/v1/authorize?provider=$provider&redirect_uri=$redirectUri&code_challenge=$codeChallenge&code_challenge_method=S256"
}
