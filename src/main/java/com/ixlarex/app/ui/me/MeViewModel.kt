/*
 * Backs a signed-in user's own profile screen: one state flow holds the session, their published
 * articles, bookmarks, follow counts, a loading flag and an error message. refresh and
 * loadBookmarks each cancel the job stored in loadJob before launching their own, so a newer load
 * stops an older one that is still running. Both first resolve the current user and clear the
 * lists when nobody is signed in. logout signs out, then starts a refresh and invokes its
 * callback.
 */
package com.ixlarex.app.ui.me

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlarex.app.core.AppResult
import com.ixlarex.app.data.repository.ArticleRepository
import com.ixlarex.app.data.repository.AuthRepository
import com.ixlarex.app.data.repository.FollowRepository
import com.ixlarex.app.domain.model.FollowState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MeViewModel @Inject constructor(
    private val auth: AuthRepository,
    private val articlesRepository: ArticleRepository,
    private val follows: FollowRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(MeUiState())
    val state: StateFlow<MeUiState> = _state
    /**
     * Shared by refresh and loadBookmarks, so whichever is called last cancels the other's pending
     * load.
     */
    private var loadJob: Job? = null

    init {
        refresh()
    }

    fun refresh() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            val currentUserResult = auth.currentUser()
            val user = when (currentUserResult) {
                is AppResult.Failure -> {
                    _state.update { it.copy(loading = false, error = currentUserResult.message) }
                    return@launch
                }
                is AppResult.Success -> currentUserResult.value
            }
            // A successful lookup with no user means signed out; error stays null because it was
            // cleared when loading began.
            if (user == null) {
                _state.update { current ->
                    current.copy(
                        session = null,
                        articles = emptyList(),
                        bookmarks = emptyList(),
                        follow = FollowState(),
                        loading = false,
                    )
                }
                return@launch
            }

            // Load the user's articles, bookmarks and follow counts in parallel.
            val articlesDeferred = async { articlesRepository.publishedByAuthor(user.id, page = 1, pageSize = 30) }
            val bookmarksDeferred = async { articlesRepository.bookmarked(page = 1, pageSize = 50) }
            val followDeferred = async { follows.state(user.id) }

            // The three requests already run concurrently, so awaiting them in this order does not
            // lengthen the total wait.
            val articlesResult = articlesDeferred.await()
            val bookmarksResult = bookmarksDeferred.await()
            val followResult = followDeferred.await()

            // Unlike bookmarks and follow, a failed articles load replaces the list with an empty
            // one rather than keeping the previous articles.
            val articles = (articlesResult as? AppResult.Success)?.value?.items.orEmpty()
            val bookmarks = (bookmarksResult as? AppResult.Success)?.value?.items
            val follow = (followResult as? AppResult.Success)?.value
            // A failed bookmarks or follow load keeps the previous values and reports its message.
            val loadError = (articlesResult as? AppResult.Failure)?.message
                ?: (bookmarksResult as? AppResult.Failure)?.message ?: (followResult as? AppResult.Failure)?.message

            // Only the first failure is shown, checked in the order articles, bookmarks, follow;
            // if bookmarks and follow both fail, only the bookmarks message appears.
            _state.update { current ->
                current.copy(
                    session = user,
                    articles = articles,
                    bookmarks = bookmarks ?: current.bookmarks,
                    follow = follow ?: current.follow,
                    loading = false,
                    error = loadError,
                )
            }
        }
    }

    fun loadBookmarks() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            val currentUserResult = auth.currentUser()
            // Unlike refresh, a signed-out result here leaves the follow state as it was.
            if (currentUserResult is AppResult.Success && currentUserResult.value == null) {
                _state.update { it.copy(session = null, loading = false, articles = emptyList(), bookmarks = emptyList()) }
                return@launch
            }
            if (currentUserResult is AppResult.Failure) {
                _state.update { it.copy(loading = false, error = currentUserResult.message) }
                return@launch
            }
            when (val result = articlesRepository.bookmarked(page = 1, pageSize = 50)) {
                is AppResult.Success -> _state.update {
                    // The cast holds because the failure case returned above; on success error
                    // stays null from the reset at the start.
                    it.copy(
                        session = (currentUserResult as AppResult.Success).value,
                        bookmarks = result.value.items,
                        loading = false,
                    )
                }
                is AppResult.Failure -> _state.update { it.copy(loading = false, error = result.message) }
            }
        }
    }

    fun logout(onComplete: () -> Unit) {
        // This job is not stored in loadJob, so a later refresh or loadBookmarks call does not
        // cancel the logout.
        viewModelScope.launch {
            auth.logout()
            // refresh only launches a new job and returns, so onComplete runs before the reloaded
            // state arrives.
            refresh()
            onComplete()
        }
    }
}
