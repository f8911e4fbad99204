package com.ixlarex.app.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.AppStrings
import com.ixlarex.app.core.OAuthCallbackBus
import com.ixlarex.app.core.PkceUtil
import com.ixlarex.app.data.remote.SupabaseConfig
import com.ixlarex.app.data.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthViewModel @Inject constructor(
    private val auth: AuthRepository,
    private val config: SupabaseConfig,
    private val oauthBus: OAuthCallbackBus,
) : ViewModel() {

    private val _state = MutableStateFlow(AuthUiState())
    val state: StateFlow<AuthUiState> = _state

    /** PKCE verifier of the OAuth attempt in progress; read at the callback to complete the exchange. */
    private var codeVerifier: String? = null

    init {
        viewModelScope.launch {
            // No stored verifier means no OAuth attempt is pending (never started, already used,
            // or reset). The code cannot be exchanged without it, so the session-expired error is
            // shown.
            oauthBus.callbacks.collect { code ->
                val verifier = codeVerifier
                if (verifier == null) {
                    _state.update { it.copy(error = AppStrings.authSessionExpired()) }
                    return@collect
                }
                _state.update { it.copy(loading = true, error = null) }
                when (val r = auth.loginWithOAuth(code, verifier)) {
                    is AppResult.Success -> _state.update { it.copy(loading = false, success = true) }
                    is AppResult.Failure -> _state.update { it.copy(loading = false, error = r.message) }
                }
                // Cleared after success and after failure, so a repeated callback for the same
                // attempt reaches the expired-session branch instead of reusing the verifier. A
                // newer attempt started meanwhile keeps its own verifier.
                if (codeVerifier == verifier) codeVerifier = null
            }
        }
    }

    fun updateEmail(value: String) = _state.update { it.copy(email = value, error = null) }
    fun updatePassword(value: String) = _state.update { it.copy(password = value, error = null) }
    fun updateName(value: String) = _state.update { it.copy(name = value, error = null) }

    fun submit(register: Boolean) {
        // The request uses this snapshot, even if fields change while it runs.
        val s = _state.value
        if (register && s.name.isBlank()) { _state.update { it.copy(error = AppStrings.authEnterName()) }; return }
        // Passwords shorter than 6 characters are rejected before any request. Email and name are
        // trimmed, but the password is sent as typed.
        if (s.email.isBlank() || s.password.length < 6) {
            _state.update { it.copy(error = AppStrings.authEnterEmailAndPassword()) }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            val r = if (register) auth.register(s.email.trim(), s.password, s.name.trim().ifBlank { null })
                    else auth.login(s.email.trim(), s.password)
            when (r) {
                is AppResult.Success -> _state.update { it.copy(loading = false, success = true) }
                is AppResult.Failure -> _state.update { it.copy(loading = false, error = r.message) }
            }
        }
    }

    /** Starts OAuth: generates the PKCE pair, builds the URL and exposes it to the UI. */
    fun startOAuth(provider: String) {
        val verifier = PkceUtil.generateCodeVerifier()
        val challenge = PkceUtil.generateCodeChallenge(verifier)
        // Stored before the URL is exposed, so the callback finds it. Calling this again replaces
        // it, and the earlier attempt can no longer complete.
        codeVerifier = verifier
        val url = PkceUtil.buildAuthorizeUrl(config.url, provider, "codemap://auth/callback", challenge)
        _state.update { it.copy(oauthUrl = url, error = null) }
    }

    /** Called by the UI after opening the URL, to reset the one-shot navigation. */
    fun onOAuthLaunched() = _state.update { it.copy(oauthUrl = null) }

    /** Returns to a clean state. */
    fun reset() {
        // Any later callback from a previous attempt then fails with the session-expired error.
        codeVerifier = null
        _state.value = AuthUiState()
    }
}
