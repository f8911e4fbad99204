/*
 * Loads followers or following for one user into a state flow that the screen observes.
 * Construction reads both navigation arguments and immediately starts the first load. Each refresh
 * sets loading and clears any earlier error before it calls the repository.
 */
package com.ixlarex.app.ui.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlarex.app.core.AppResult
import com.ixlarex.app.data.repository.FollowRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Powers the follower / following lists — [mode] is `followers` or anything else for following, and
 * [userId] the profile being viewed, both read from the nav args.
 */
class FollowListViewModel @Inject constructor(savedStateHandle: SavedStateHandle, private val follows: FollowRepository) : ViewModel() {
    /**
     * checkNotNull throws at construction if the route did not supply this argument.
     */
    private val userId: String = checkNotNull(savedStateHandle["id"])
    val mode: String = checkNotNull(savedStateHandle["mode"])

    private val _state = MutableStateFlow(FollowListUiState())
    val state: StateFlow<FollowListUiState> = _state

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            // The arguments 1 and 50 are fixed, so every refresh requests the same slice of the
            // list.
            val result = if (mode == "followers") follows.followers(userId, 1, 50) else follows.following(userId, 1, 50)
            // On failure the users from an earlier success are kept, so the screen can show them
            // together with the error.
            when (result) {
                is AppResult.Success -> _state.update { it.copy(users = result.value.items, loading = false) }
                is AppResult.Failure -> _state.update { it.copy(loading = false, error = result.message) }
            }
        }
    }
}
