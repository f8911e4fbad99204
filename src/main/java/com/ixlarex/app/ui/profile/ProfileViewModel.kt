/*
 * Builds the profile screen state for one user and exposes it as a StateFlow of ProfileUiState.
 * The user id is read from the saved arguments under "id", and init starts the first load. refresh
 * starts four repository calls in parallel and stops only when the profile call fails. Failed
 * articles, follow or session calls fall back to defaults. toggleFollow sends a follow change and,
 * on success, reloads everything through refresh.
 */
package com.ixlarex.app.ui.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlarex.app.core.AppResult
import com.ixlarex.app.data.repository.ArticleRepository
import com.ixlarex.app.data.repository.AuthRepository
import com.ixlarex.app.data.repository.FollowRepository
import com.ixlarex.app.data.repository.UserRepository
import com.ixlarex.app.domain.model.FollowState
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val users: UserRepository,
    private val articlesRepository: ArticleRepository,
    private val follows: FollowRepository,
    private val auth: AuthRepository,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException while the view model is being built if "id" is
     * missing.
     */
    private val userId: String = checkNotNull(savedStateHandle["id"])
    private val _state = MutableStateFlow(ProfileUiState())
    val state: StateFlow<ProfileUiState> = _state

    init { refresh() }

    fun refresh() { viewModelScope.launch {
        _state.update { it.copy(loading = true, error = null) }
        // All four calls start before any await, so they run at the same time inside the launched
        // coroutine.
        val userDeferred = async { users.profile(userId) }
        val articlesDeferred = async { articlesRepository.publishedByAuthor(userId, 1, 30) }
        val followDeferred = async { follows.state(userId) }
        val sessionDeferred = async { auth.currentUser() }
        val userResult = userDeferred.await()
        // On a profile failure only loading and error change, so any user, articles and follow
        // values from an earlier load stay in state.
        if (userResult is AppResult.Failure) {
            _state.update { it.copy(loading = false, error = userResult.message) }
            return@launch
        }
        _state.update {
            it.copy(
                user = (userResult as AppResult.Success).value,
                articles = (articlesDeferred.await() as? AppResult.Success)?.value?.items ?: emptyList(),
                follow = (followDeferred.await() as? AppResult.Success)?.value ?: FollowState(),
                loggedIn = (sessionDeferred.await() as? AppResult.Success)?.value != null,
                loading = false,
                submitting = false,
            )
        }
    } }

    /**
     * Logged-out users get the callback and no request is sent. After a successful toggle, refresh
     * clears submitting.
     */
    fun toggleFollow(onAuthRequired: () -> Unit) { if (!_state.value.loggedIn) return onAuthRequired(); viewModelScope.launch {
        _state.update { it.copy(submitting = true) }
        // The current followed flag is read from state after submitting is set and passed with the
        // user id.
        val result = follows.toggle(userId, _state.value.follow.followed)
        when (result) {
            is AppResult.Success -> refresh()
            is AppResult.Failure -> _state.update { it.copy(error = result.message, submitting = false) }
        }
    } }
}
