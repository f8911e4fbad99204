/*
 * Drives a single article screen whose id comes from saved state. refresh starts loading the
 * article, its comments, the like and bookmark state and the current session all at once, then
 * merges the results into one ArticleUiState. Liking, bookmarking, adding and deleting comments
 * each set submitting, call a repository and, on success, call refresh to reload everything. On
 * failure they clear submitting and store the message. The login gate reads loggedIn from the last
 * completed refresh, so it is false until the first load finishes.
 */
package com.ixlarex.app.ui.article

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlarex.app.core.AppResult
import com.ixlarex.app.data.repository.ArticleRepository
import com.ixlarex.app.data.repository.AuthRepository
import com.ixlarex.app.data.repository.CommentRepository
import com.ixlarex.app.data.repository.InteractionRepository
import com.ixlarex.app.domain.model.InteractionState
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArticleViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val articles: ArticleRepository,
    private val interactions: InteractionRepository,
    private val commentsRepository: CommentRepository,
    private val auth: AuthRepository,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException when "id" is absent, so the view model cannot be
     * built without an article id.
     */
    private val articleId: String = checkNotNull(savedStateHandle["id"])

    private val _state = MutableStateFlow(ArticleUiState())
    val state: StateFlow<ArticleUiState> = _state

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            // Load article, comments, interaction state and session in parallel.
            val articleDeferred = async { articles.article(articleId) }
            val commentsDeferred = async { commentsRepository.comments(articleId) }
            val interactionDeferred = async { interactions.state(articleId) }
            val sessionDeferred = async { auth.currentUser() }

            // All four requests are started before any await, so the total wait is roughly the
            // slowest request rather than the sum.
            val articleResult = articleDeferred.await()
            val commentsResult = commentsDeferred.await()
            val interactionResult = interactionDeferred.await()
            val sessionResult = sessionDeferred.await()

            // Only an article failure aborts the load, keeping whatever article and comments were
            // already in state; the other three results fall back to defaults below.
            if (articleResult is AppResult.Failure) {
                _state.update { it.copy(loading = false, submitting = false, error = articleResult.message) }
                return@launch
            }

            // If the article loads but comments fail, the screen shows the article with an empty
            // comment list and the comments error. loggedIn is true only for a successful session
            // with a non-null user.
            _state.update {
                it.copy(
                    article = (articleResult as AppResult.Success).value,
                    comments = (commentsResult as? AppResult.Success)?.value.orEmpty(),
                    interaction = (interactionResult as? AppResult.Success)?.value ?: InteractionState(),
                    loggedIn = (sessionResult as? AppResult.Success)?.value != null,
                    currentUserId = (sessionResult as? AppResult.Success)?.value?.id,
                    loading = false,
                    submitting = false,
                    error = (commentsResult as? AppResult.Failure)?.message,
                )
            }
        }
    }

    fun toggleLike(onAuthRequired: () -> Unit) {
        // The lambda runs inside the coroutine, so the liked flag it passes is the value held in
        // state at that moment.
        mutateInteraction(onAuthRequired) { interactions.toggleLike(articleId, state.value.interaction.liked) }
    }

    fun toggleBookmark(onAuthRequired: () -> Unit) {
        mutateInteraction(onAuthRequired) { interactions.toggleBookmark(articleId, state.value.interaction.bookmarked) }
    }

    fun addComment(body: String, parentId: String?, onAuthRequired: () -> Unit) {
        // Uses loggedIn from the last refresh rather than asking the session again.
        if (!_state.value.loggedIn) {
            onAuthRequired()
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, error = null) }
            when (val result = commentsRepository.add(articleId, body, parentId)) {
                is AppResult.Success -> refresh()
                is AppResult.Failure -> _state.update { it.copy(submitting = false, error = result.message) }
            }
        }
    }

    fun deleteComment(commentId: String) {
        viewModelScope.launch {
            // No login check happens here, and any earlier error stays in state until the next
            // refresh resets it.
            _state.update { it.copy(submitting = true) }
            when (val result = commentsRepository.delete(articleId, commentId)) {
                is AppResult.Success -> refresh()
                is AppResult.Failure -> _state.update { it.copy(submitting = false, error = result.message) }
            }
        }
    }

    /**
     * Shared by both toggles: gate on login, mark submitting, run the repository call, then reload
     * or report.
     */
    private fun mutateInteraction(onAuthRequired: () -> Unit, block: suspend () -> AppResult<Unit>) {
        if (!_state.value.loggedIn) {
            onAuthRequired()
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, error = null) }
            // On success submitting stays true until refresh writes its merged state, which sets
            // it back to false.
            when (val result = block()) {
                is AppResult.Success -> refresh()
                is AppResult.Failure -> _state.update { it.copy(submitting = false, error = result.message) }
            }
        }
    }
}
